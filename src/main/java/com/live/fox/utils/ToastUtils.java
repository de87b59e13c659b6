/*
 * Every show variant reduces to show(String), which drops null or empty text. It posts the toast
 * to the main looper, so any thread can call it.
 */
package com.live.fox.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts over the application context, posted to the main thread; empty text shows nothing.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        // The application context keeps the toast independent of any activity's lifetime.
        MAIN.post(() -> Toast.makeText(AppContext.getApp(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(AppContext.getApp().getString(resId));
    }

    public static void showError(String msg) {
        show(msg);
    }
}
