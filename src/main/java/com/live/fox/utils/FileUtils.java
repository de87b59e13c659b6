package com.live.fox.utils;

import java.io.File;

public final class FileUtils {

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
