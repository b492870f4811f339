package cn.mivinix.sz.florasz.widget;

import android.view.Gravity;
import android.view.View;

/**
 * One row of the about page: a title with an optional tinted icon, and what a tap does.
 */
public class Element {
    String title;
    int iconDrawable;
    int iconTint;
    int iconNightTint;
    int gravity = Gravity.START;
    View.OnClickListener onClickListener;

    public Element setTitle(String title) {
        this.title = title;
        return this;
    }

    public Element setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
        return this;
    }

    public Element setIconTint(int colorRes) {
        this.iconTint = colorRes;
        return this;
    }

    // Used instead of the tint while the night theme is on.
    public Element setIconNightTint(int colorRes) {
        this.iconNightTint = colorRes;
        return this;
    }

    public Element setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Element setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
