// Stand-in for the welcome screen library (com.stephentuso.welcome), which no registry serves:
// only what this app calls.
package com.stephentuso.welcome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A welcome page: an image, a title and a description on a background colour.
 */
public class BasicPage {
    private final int drawableRes;
    private final String title;
    private final String description;
    private int backgroundColorRes;

    public BasicPage(int drawableRes, String title, String description) {
        this.drawableRes = drawableRes;
        this.title = title;
        this.description = description;
    }

    public BasicPage background(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    LinearLayout createView(Context context, Typeface titleTypeface) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        int padding = (int) (32 * context.getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        if (backgroundColorRes != 0) {
            page.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        }
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        page.addView(image);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(28);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(titleTypeface);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, padding, 0, padding / 2);
        page.addView(titleView);
        // The description keeps the system font here, whereas the library can also give
        // descriptions a default typeface set in its configuration.
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setGravity(Gravity.CENTER);
        page.addView(descriptionView);
        return page;
    }
}
