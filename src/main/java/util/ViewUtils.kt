package util

import android.os.SystemClock

object ViewUtils {
    private var lastId = 0
    private var lastTime = 0L

    /** True for a second tap on the same view id within 500 ms. */
    @JvmStatic
    fun isFastClick(viewId: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = viewId == lastId && now - lastTime < 500
        lastId = viewId
        lastTime = now
        return fast
    }
}
