/*
 * A vertical LinearLayout built in code with two white TextViews: the plant's name at 18sp over
 * its Latin name in italics. The two-argument constructor lets it be inflated from XML, and bindTo
 * replaces both texts for each plant shown.
 */
package cn.mivinix.sz.florasz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header in the plant page's toolbar: the plant's name over its Latin name.
 */
public class HeaderView extends LinearLayout {
    private final TextView name;
    private final TextView latin;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(18);
        addView(name);
        latin = new TextView(context);
        latin.setTextColor(Color.WHITE);
        latin.setTypeface(null, Typeface.ITALIC);
        addView(latin);
    }

    public void bindTo(String name, String latin) {
        this.name.setText(name);
        this.latin.setText(latin);
    }
}
