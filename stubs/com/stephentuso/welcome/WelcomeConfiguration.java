// Stand-in for the welcome screen library (com.stephentuso.welcome), which no registry serves:
// only what this app calls.
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a welcome screen and how it behaves, made with its Builder.
 */
public class WelcomeConfiguration {
    final List<BasicPage> pages;
    final String titleTypefacePath;
    final boolean swipeToDismiss;
    final int exitAnimation;
    final boolean canSkip;

    private WelcomeConfiguration(Builder builder) {
        pages = builder.pages;
        titleTypefacePath = builder.titleTypefacePath;
        swipeToDismiss = builder.swipeToDismiss;
        exitAnimation = builder.exitAnimation;
        canSkip = builder.canSkip;
    }

    public static class Builder {
        private final List<BasicPage> pages = new ArrayList<>();
        private String titleTypefacePath;
        private boolean swipeToDismiss;
        private int exitAnimation;
        private boolean canSkip = true;

        public Builder(Context context) {
        }

        /**
         * A font file in the app's assets for the page titles.
         */
        public Builder defaultTitleTypefacePath(String path) {
            titleTypefacePath = path;
            return this;
        }

        /**
         * Basic pages have no header, so this font is not used.
         */
        public Builder defaultHeaderTypefacePath(String path) {
            return this;
        }

        public Builder page(BasicPage page) {
            pages.add(page);
            return this;
        }

        /**
         * Swiping past the last page completes the welcome screen.
         */
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder exitAnimation(int animationRes) {
            exitAnimation = animationRes;
            return this;
        }

        /**
         * Whether the back key may end the welcome screen before its last page.
         */
        public Builder canSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
