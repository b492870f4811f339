// Stand-in for android-commons (com.alexvasilkov.android.commons), which no registry serves: only
// what this app calls.
package com.alexvasilkov.android.commons.utils;

import android.view.View;

public class Views {

    /**
     * The view with this id inside parent, typed as the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
