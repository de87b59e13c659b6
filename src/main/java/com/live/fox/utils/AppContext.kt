/*
 * Holds the Application and tracks the foreground. The callbacks must be registered on the app,
 * and app must be set before getContext can fall back to it. The start counter rises on each start
 * and falls on each stop, so the app counts as in the background only once every started activity
 * has stopped.
 */
package com.live.fox.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.live.fox.common.CommonApp
import state.AppState
import java.lang.ref.WeakReference

/**
 * The application and the activity in front. [lifecycleCallbacks] keeps [CommonApp.topActivity] and
 * [AppState.isInBackground] current.
 */
object AppContext {
    @JvmStatic
    lateinit var app: Application

    private var startedCount = 0

    /** The resumed activity while there is one, so dialogs and activity starts get a window. */
    @JvmStatic
    fun getContext(): Context = CommonApp.topActivity?.get() ?: app

    @JvmField
    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            AppState.isInBackground = false
        }

        override fun onActivityResumed(activity: Activity) {
            CommonApp.topActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            AppState.isInBackground = startedCount == 0
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // The reference is cleared only if it still points at this activity, since another may
            // already have resumed.
            if (CommonApp.topActivity?.get() === activity) CommonApp.topActivity = null
        }
    }
}
