package app.live.chat

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls the chat list until its target message sits at the bottom, at [millisecondsPerInch]. */
class BottomSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    var millisecondsPerInch = 300f

    override fun getVerticalSnapPreference(): Int = SNAP_TO_END

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = millisecondsPerInch / displayMetrics.densityDpi
}
