// Stands in for apkfuns LogUtils (not served): writes through android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        if (message instanceof Throwable) Log.e(TAG, ((Throwable) message).getMessage(), (Throwable) message);
        else Log.e(TAG, String.valueOf(message));
    }
}
