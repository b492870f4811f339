// Stand-in for the welcome screen library (com.stephentuso.welcome), which no registry serves:
// only what this app calls.
package com.stephentuso.welcome;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the configured pages in a ViewPager. With swipeToDismiss an empty page follows the last
 * one: reaching it records the screen as completed and closes it.
 */
public abstract class WelcomeActivity extends AppCompatActivity {
    private WelcomeConfiguration mConfig;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = configuration();
        final Typeface titleTypeface = mConfig.titleTypefacePath == null ? null
                : Typeface.createFromAsset(getAssets(), mConfig.titleTypefacePath);
        // Only a bare ViewPager is shown here, without the library's page indicator or its skip,
        // next and done buttons.
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mConfig.pages.size() + (mConfig.swipeToDismiss ? 1 : 0);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = position < mConfig.pages.size()
                        ? mConfig.pages.get(position).createView(WelcomeActivity.this, titleTypeface)
                        : new View(WelcomeActivity.this);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == mConfig.pages.size()) {
                    complete();
                }
            }
        });
        setContentView(pager);
    }

    @Override
    public void onBackPressed() {
        if (mConfig.canSkip) {
            complete();
        }
    }

    private void complete() {
        WelcomeHelper.preferences(this).edit().putBoolean(WelcomeHelper.key(getClass()), true).apply();
        finish();
        overridePendingTransition(0, mConfig.exitAnimation);
    }
}
