// Stands in for drake StateLayout (not served): a frame around its content child that swaps in the
// loading, empty or error layout of StateConfig.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val stateViews = HashMap<Status, View>()
    private var content: View? = null

    fun showLoading() = show(Status.LOADING)

    fun showEmpty() = show(Status.EMPTY)

    fun showContent() = show(Status.CONTENT)

    private fun show(status: Status) {
        if (content == null) content = getChildAt(0)
        val target = if (status == Status.CONTENT) content else stateViews.getOrPut(status) {
            val layout = if (status == Status.LOADING) StateConfig.loadingLayout else StateConfig.emptyLayout
            LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
        }
        for (i in 0 until childCount) getChildAt(i).let { it.visibility = if (it === target) View.VISIBLE else View.GONE }
    }
}
