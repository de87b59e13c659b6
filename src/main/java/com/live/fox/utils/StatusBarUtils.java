/*
 * Each setter edits the activity window's system UI flags or window flags directly, reading the
 * current visibility flags first so that bits it doesn't own survive. The many mode setters all
 * end in setLightMode, and setStatusBar builds on setTransparent. getStatusBarHeight reads the
 * platform dimen through the application context, so it needs no activity.
 */
package com.live.fox.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, transparency and icon colour. The boolean of the mode setters says whether
 * the icons and text are drawn dark (for a light background).
 */
public final class StatusBarUtils {

    public static void setLightMode(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes: e.g. flags 0x400 with darkIcons true become
        // 0x2400, and false clears the 0x2000 bit again.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setDarkMode(Activity activity, boolean darkIcons) {
        // Despite the name, true still means dark icons.
        setLightMode(activity, darkIcons);
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    public static void setStatusBarDark(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    public static void setStatusBarDarkText(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }

    /** Lays the content out behind a transparent status bar, or puts the bar back. */
    public static void setTransparent(Activity activity, boolean transparent) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN puts content under the status bar. LAYOUT_STABLE keeps the insets
        // reported to views steady as bars show or hide.
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(transparent ? flags | layoutFlags : flags & ~layoutFlags);
        // Without this flag, the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Turning transparency off sets black, not the colour the bar had before.
        window.setStatusBarColor(transparent ? Color.TRANSPARENT : Color.BLACK);
    }

    /**
     * A separate mechanism in which the system draws its own translucent scrim, independent of
     * setTransparent.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Content behind a black status bar of the given alpha (0-255), e.g. 112. */
    public static void setStatusBar(Activity activity, int alpha) {
        setTransparent(activity, true);
        // This colour replaces the transparent one just set; e.g. alpha 112 gives black at about
        // 44% opacity.
        activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    public static void setStatusBarStyle(Activity activity, int alpha) {
        setStatusBar(activity, alpha);
    }

    /**
     * Changes the colour only; layout flags stay as they are.
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight() {
        Resources res = AppContext.getApp().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimen, so a height of 0 is returned.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
