/*
 * Sums and empties the app's internal and external cache folders. A null external folder, as when
 * external storage is unavailable, counts as zero and is skipped.
 */
package com.live.fox.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/** The app's cache: its internal and external cache folders. */
public final class CacheUtils {

    /** e.g. "1.25 MB". */
    public static String getCacheSize(Context context) {
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so the recursion ends there with the file's own
        // length.
        if (children == null) return file.length();
        long total = 0;
        for (File child : children) total += size(child);
        return total;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        // Only the children are deleted, so the cache folders themselves remain.
        for (File child : children) FileUtils.delete(child);
    }
}
