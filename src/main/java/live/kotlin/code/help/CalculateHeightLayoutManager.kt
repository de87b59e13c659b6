/*
 * Reports the height a grid needs to show all of its laid-out children. After each completed
 * layout it works out the row count from the attached children and the span count, then passes the
 * first child's height and the total height to the `listen` callback. `listen` is lateinit, so it
 * must be assigned before the first layout finishes.
 */
package live.kotlin.code.help

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CalculateHeightLayoutManager protected constructor() : GridLayoutManager(null, 1) {
    lateinit var listen: (Int, Int) -> Unit

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Every row is taken to be as tall as the first child, and only children that are
        // currently attached are counted. For example, 7 children with 3 spans give 2 full rows
        // with 1 left over, so the total is 3 rows; no children gives 0.
        val rows = childCount / spanCount
        val remainder = childCount % spanCount
        val childSize = getChildAt(0)?.measuredHeight ?: 0
        // 不满一行的余数也按一行高度计算
        val totalSpace: Int = (if (remainder == 0) rows else rows + 1) * childSize
        listen(childSize, totalSpace)
    }
}
