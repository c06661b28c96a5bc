/*
 * Loads an image address into an ImageView through Glide, tied to the given context.
 */
package com.norralia.green_apple.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void setImageView(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
