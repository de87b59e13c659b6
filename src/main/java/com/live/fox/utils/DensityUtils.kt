package com.live.fox.utils

import android.app.Application
import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = dp2px(AppContext.app, dp)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Scales the "pt" unit so that the screen is [designWidth] pt wide; dp and sp stay as the device has them. */
    @JvmStatic
    fun adapt(app: Application, designWidth: Float) {
        val metrics = app.resources.displayMetrics
        metrics.xdpi = metrics.widthPixels * 72f / designWidth
    }
}

fun Int.dpToPx(): Int = DensityUtils.dp2px(toFloat())
