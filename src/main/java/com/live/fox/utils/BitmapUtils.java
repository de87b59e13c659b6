/*
 * Resizes a bitmap to exact pixel sizes with filtering, ignoring aspect ratio.
 */
package com.live.fox.utils;

import android.graphics.Bitmap;

public final class BitmapUtils {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
