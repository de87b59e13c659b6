// Stands in for drake Engine's View.throttleClick (com.github.liangjingkanji:Engine is not served):
// a click listener that drops clicks coming within 500 ms of the last one it passed on.
package com.drake.engine.utils

import android.os.SystemClock
import android.view.View

fun View.throttleClick(block: View.() -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            it.block()
        }
    }
}
