/*
 * Gives a stable device id: the system ANDROID_ID when it is non-empty, otherwise a 32-character
 * hex UUID stored under the "udid" preference key, so later calls return the same value.
 */
package com.live.fox.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {

    /**
     * The device's ANDROID_ID; where there is none, a random id made once and kept in preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getUdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        // The stored id is read only when ANDROID_ID is empty, so a device that later reports one
        // switches to it.
        SpUtils sp = SpUtils.getInstance();
        id = sp.getString("udid");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.putString("udid", id);
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return getUdid(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
