/*
 * Reads the front activity from the weak reference that AppContext's lifecycle callbacks keep in
 * CommonApp, giving null before the first resume or once it is cleared.
 */
package com.live.fox.utils;

import android.app.Activity;

import com.live.fox.common.CommonApp;

import java.lang.ref.WeakReference;

public final class ActivityUtils {

    /** The activity last tracked as resumed (tracker.ActivityTracker), or null. */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = CommonApp.topActivity;
        return ref == null ? null : ref.get();
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }
}
