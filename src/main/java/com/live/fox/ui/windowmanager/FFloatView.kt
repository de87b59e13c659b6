package com.live.fox.ui.windowmanager

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.live.fox.utils.DensityUtils
import config.AnchorLiveFlags

/** The small floating live window: shown over the activity in front while a room plays in the background. */
class FFloatView(context: Context?) : FrameLayout(checkNotNull(context)) {
    /** Puts the window, with [AnchorLiveFlags.floatingContent] in it, on [activity] or takes it off. */
    fun update(activity: Activity, show: Boolean) {
        (parent as? ViewGroup)?.removeView(this)
        if (!show) return
        val content = AnchorLiveFlags.floatingContent
        if (content != null && content.parent !== this) {
            (content.parent as? ViewGroup)?.removeView(content)
            addView(content)
        }
        val params = LayoutParams(DensityUtils.dp2px(activity, 120f), DensityUtils.dp2px(activity, 180f), Gravity.END or Gravity.BOTTOM)
        (activity.window.decorView as ViewGroup).addView(this, params)
    }
}
