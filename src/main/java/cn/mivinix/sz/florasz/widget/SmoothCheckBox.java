/*
 * Keeps two pieces of state: mChecked, the logical value, and mFraction, the drawing progress.
 * setChecked changes mChecked at once, animates mFraction or snaps it, redraws, and calls the
 * listener synchronously. onDraw derives every size from the smaller side of the view and paints
 * from mFraction alone.
 */
package cn.mivinix.sz.florasz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: grey ring when unchecked, filled green with a white tick when checked. A tap
 * toggles it unless the caller sets its own click listener.
 */
public class SmoothCheckBox extends View {
    private static final int CHECKED_COLOR = 0xFF2E7D32;
    private static final int UNCHECKED_COLOR = 0xFF9E9E9E;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    // 0 is fully unchecked and 1 fully checked; between them while the change animates.
    private float mFraction;
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked, true);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked, boolean animate) {
        // Setting the same value does nothing and reports nothing, so the listener hears only real
        // changes.
        if (checked == mChecked) {
            return;
        }
        // mChecked flips before any animation, so isChecked and the listener already see the new
        // value while the fill is still moving.
        mChecked = checked;
        if (animate) {
            // Starts from the current fraction, so a change made mid-animation continues from the
            // present fill; for example, 0.4 runs back to 0. The animator's default duration is
            // used.
            ValueAnimator animator = ValueAnimator.ofFloat(mFraction, checked ? 1f : 0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            mFraction = checked ? 1f : 0f;
            invalidate();
        }
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 40 px box, radius is 20 and stroke is 4, and the circles use radius 18 so the
        // ring's stroke stays inside the bounds.
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float stroke = size / 10f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(radius, radius, radius - stroke / 2, mPaint);
        mPaint.setColor(CHECKED_COLOR);
        // The green fill grows with mFraction; at 0.5 its radius is 9 in the 40 px example.
        canvas.drawCircle(radius, radius, (radius - stroke / 2) * mFraction, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // The ring switches to green once the fill passes halfway.
        mPaint.setColor(mFraction > 0.5f ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawCircle(radius, radius, radius - stroke / 2, mPaint);
        // The tick appears only at exactly 1, either when an animation ends there or on an
        // unanimated check. It is drawn with the ring's stroke style and width.
        if (mFraction == 1f) {
            Path tick = new Path();
            tick.moveTo(size * 0.28f, size * 0.52f);
            tick.lineTo(size * 0.44f, size * 0.68f);
            tick.lineTo(size * 0.74f, size * 0.36f);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(tick, mPaint);
        }
    }
}
