package com.live.fox.utils;

import android.app.Activity;

/**
 * Immersive screens draw under a transparent status bar; their top views pad by its height.
 */
public final class ImmersiveUtils {

    public static void setImmersive(Activity activity) {
        StatusBarUtils.setTransparent(activity, true);
    }

    public static void apply(Activity activity) {
        setImmersive(activity);
    }

    public static void enable(Activity activity) {
        setImmersive(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtils.getStatusBarHeight();
    }
}
