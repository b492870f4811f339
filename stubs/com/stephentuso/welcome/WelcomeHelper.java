// Stand-in for the welcome screen library (com.stephentuso.welcome), which no registry serves:
// only what this app calls.
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Starts a welcome screen until it has been completed once. Completion is kept in
 * SharedPreferences under the key that the screen's static welcomeKey() gives.
 */
public class WelcomeHelper {
    private final Activity mActivity;
    private final Class<? extends WelcomeActivity> mWelcomeClass;

    public WelcomeHelper(Activity activity, Class<? extends WelcomeActivity> welcomeClass) {
        mActivity = activity;
        mWelcomeClass = welcomeClass;
    }

    /**
     * Starts the welcome screen unless it is completed or the calling activity is being restored.
     */
    public boolean show(Bundle savedInstanceState) {
        if (savedInstanceState != null || preferences(mActivity).getBoolean(key(mWelcomeClass), false)) {
            return false;
        }
        mActivity.startActivity(new Intent(mActivity, mWelcomeClass));
        return true;
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("welcome_screen", Context.MODE_PRIVATE);
    }

    static String key(Class<?> welcomeClass) {
        try {
            return (String) welcomeClass.getMethod("welcomeKey").invoke(null);
        } catch (ReflectiveOperationException e) {
            return welcomeClass.getName();
        }
    }
}
