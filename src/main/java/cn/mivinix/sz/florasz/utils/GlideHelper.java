/*
 * Loads a Painting's drawable resource into an ImageView through Glide, using the application
 * context so the request is not tied to an activity's lifecycle.
 */
package cn.mivinix.sz.florasz.utils;

import android.widget.ImageView;

import cn.mivinix.sz.florasz.adapter.Painting;

import com.bumptech.glide.Glide;

public class GlideHelper {

    public static void loadPaintingImage(ImageView image, Painting painting) {
        Glide.with(image.getContext().getApplicationContext())
                .load(painting.getImageId())
                .into(image);
    }
}
