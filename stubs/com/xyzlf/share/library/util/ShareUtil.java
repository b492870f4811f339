// Stand-in for the share SDK (com.xyzlf.share.library), which no registry serves: only what this
// app calls. It hands the entity to the system share chooser instead of the SDK's own channels.
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Intent;

import com.xyzlf.share.library.bean.ShareEntity;

public class ShareUtil {

    /**
     * Opens the system share chooser with the entity's text, link and image link; its result comes
     * back to the activity under requestCode.
     */
    public static void showShareDialog(Activity activity, ShareEntity entity, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, entity.getContent() + entity.getUrl() + "\n" + entity.getImgUrl());
        activity.startActivityForResult(Intent.createChooser(send, entity.getTitle()), requestCode);
    }

    /**
     * The system chooser picks the app, so the channel asked for is left to the user.
     */
    public static void startShare(Activity activity, int channel, ShareEntity entity, int requestCode) {
        showShareDialog(activity, entity, requestCode);
    }
}
