package cn.mivinix.sz.florasz.activity;

import android.util.Log;

/**
 * Receives the outcome of a share started from PlantDescActivity.
 */
public class ShareCallBack {
    private static final String TAG = "ShareCallBack";

    public void onShareCallback(int channel, int status) {
        Log.i(TAG, "share channel " + channel + ", status " + status);
    }
}
