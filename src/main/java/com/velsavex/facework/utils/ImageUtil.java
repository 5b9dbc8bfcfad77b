package com.velsavex.facework.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Picture size helpers.
 */
public class ImageUtil {

    /**
     * Scale at which the picture in path fills the screen width less margin pixels: (screen width
     * - margin) / picture width. Only the picture's bounds are decoded.
     */
    public static float getImageScale(Context context, String path, int margin) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (float) (screenWidth - margin) / options.outWidth;
    }
}
