/*
 * A chained builder for the about page: setters return this, and addWebsite and addGroup append
 * Elements in call order. Nothing is built until create, which makes new views on each call.
 * create builds a vertical LinearLayout holding the image, the description, one row per element in
 * order, and a final share line with the id tv_share, wrapped in a ScrollView. All spacing derives
 * from a 16dp padding converted to pixels.
 */
package cn.mivinix.sz.florasz.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mivinix.sz.florasz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the about page: image, description, a group title with its rows (Elements), and the
 * share line tv_share.
 */
public class AboutPage {
    private final Context mContext;
    private final List<Element> mElements = new ArrayList<>();
    private boolean mIsRTL;
    private int mImage;
    private String mDescription;
    private final int mPadding;

    public AboutPage(Context context) {
        mContext = context;
        // 16dp to pixels, truncated by the cast: density 2.0 gives 32 px, and rows use half of it,
        // 16 px, above and below.
        mPadding = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    public AboutPage isRTL(boolean value) {
        mIsRTL = value;
        return this;
    }

    public AboutPage setImage(int resource) {
        mImage = resource;
        return this;
    }

    public AboutPage setDescription(String description) {
        mDescription = description;
        return this;
    }

    /**
     * A row that opens the url in a browser.
     */
    public AboutPage addWebsite(final String url) {
        // The row's title is the URL itself; a tap starts ACTION_VIEW using the tapped view's
        // context.
        mElements.add(new Element().setTitle(url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }));
        return this;
    }

    /**
     * A group title; the rows added after it stand under it.
     */
    public AboutPage addGroup(String title) {
        // A group is an Element without a listener, so createItem draws it bold and not clickable.
        mElements.add(new Element().setTitle(title));
        return this;
    }

    public View create() {
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        // The RTL flag sets the direction for the whole page, so rows with START gravity move to
        // the other side.
        page.setLayoutDirection(mIsRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        page.setPadding(mPadding, mPadding, mPadding, mPadding);
        ImageView image = new ImageView(mContext);
        image.setImageResource(mImage);
        page.addView(image);
        TextView description = new TextView(mContext);
        description.setText(mDescription);
        description.setPadding(0, mPadding, 0, mPadding);
        page.addView(description);
        for (Element element : mElements) {
            page.addView(createItem(element));
        }
        TextView share = new TextView(mContext);
        // The id lets a caller find the share line in the returned view and attach its action.
        share.setId(R.id.tv_share);
        share.setText("分享");
        share.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        share.setPadding(0, mPadding, 0, mPadding);
        page.addView(share);
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(page);
        return scrollView;
    }

    private View createItem(Element element) {
        LinearLayout row = new LinearLayout(mContext);
        // The element's gravity, START by default, is combined with vertical centring.
        row.setGravity(element.gravity | Gravity.CENTER_VERTICAL);
        row.setPadding(0, mPadding / 2, 0, mPadding / 2);
        if (element.iconDrawable != 0) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(element.iconDrawable);
            // Night mode is read from the current configuration for each row built. It picks
            // iconNightTint at night and iconTint otherwise; a tint of 0 applies none, so at night
            // an element with only iconTint set shows untinted.
            boolean night = (mContext.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            int tint = night ? element.iconNightTint : element.iconTint;
            if (tint != 0) {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(mContext, tint)));
            }
            icon.setPadding(0, 0, mPadding / 2, 0);
            row.addView(icon);
        }
        TextView title = new TextView(mContext);
        title.setText(element.title);
        // Whether a listener is present decides the style: clickable rows are blue and tappable
        // across the whole row, and the others are bold like group titles.
        if (element.onClickListener != null) {
            row.setOnClickListener(element.onClickListener);
            title.setTextColor(Color.BLUE);
        } else {
            title.setTypeface(null, Typeface.BOLD);
        }
        row.addView(title);
        return row;
    }
}
