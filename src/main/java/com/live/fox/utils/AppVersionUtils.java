/*
 * Reads the versionName of the app's own package from the PackageManager, turning a missing
 * package or a null name into an empty string.
 */
package com.live.fox.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionUtils {

    /** The installed versionName, "" when it cannot be read. */
    public static String getVersionName() {
        Context app = AppContext.getApp();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
