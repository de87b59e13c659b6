/*
 * Every method checks isLogEnabled at call time, so flipping the static switch silences later
 * calls at once. The aliases funnel into debug, info or error on the fixed tag. log(tag, msg) and
 * the three-argument error let the caller pick the tag.
 */
package com.live.fox.utils;

import android.util.Log;

/**
 * The app's logger: android.util.Log under one tag, silent while isLogEnabled is false.
 */
public final class LogUtils2 {
    private static final String TAG = "LogUtils2";

    public static boolean isLogEnabled = true;

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (isLogEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void print(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        if (isLogEnabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        if (isLogEnabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        if (isLogEnabled) Log.e(tag, String.valueOf(msg), e);
    }
}
