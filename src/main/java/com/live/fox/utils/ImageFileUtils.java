package com.live.fox.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class ImageFileUtils {

    /** A new empty JPEG file in the app's pictures folder (its cache folder when there is none). */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getCacheDir();
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        } catch (IOException e) {
            return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        }
    }
}
