/*
 * Wraps a single ViewPager2 and, while a gesture crosses it, tells its ancestors whether they may
 * intercept. The decision rests on drag direction, orientation and whether the pager is at its
 * first or last page. onFinishInflate must find the pager first, because the touch code
 * dereferences it without a null check. ACTION_DOWN records the start point that each ACTION_MOVE
 * measures against, and up or cancel hands control back to the ancestors.
 */
package live.kotlin.code.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

// 自定义 ViewPager2Container，用于解决多层嵌套时（例如 ViewPager2 嵌套 ViewPager2）的手势冲突问题。
class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var viewPager: ViewPager2? = null
    private var startX = 0
    private var startY = 0
    /**
     * This never changes, so ACTION_DOWN always allows ancestors to intercept until a move says
     * otherwise.
     */
    private val canIntercept = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 查找容器中的 ViewPager2 作为根子视图，不支持多个 ViewPager2 作为根子视图
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        // 检查是否找到了 ViewPager2
        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 如果禁用滑动列表或者 ViewPager 中只有一个 item，则不进行拦截
        if (!viewPager!!.isUserInputEnabled || (viewPager!!.adapter != null && viewPager!!.adapter!!.itemCount <= 1)) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                // canIntercept 为 true 时允许父视图拦截触摸事件
                parent.requestDisallowInterceptTouchEvent(!canIntercept)
            }

            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val xDistance = abs(x - startX)
                val yDistance = abs(y - startY)
                if (viewPager!!.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    // 垂直方向则判断是否在拖动或者已达顶端或者底端
                    val adapter = viewPager!!.adapter ?: return super.onInterceptTouchEvent(ev)
                    val currentItem = viewPager!!.currentItem
                    val itemCount = adapter.itemCount
                    // When both distances are equal, neither branch runs and the previous request
                    // stays in force.
                    if (yDistance > xDistance) {
                        // 向下拉已达顶端
                        if (currentItem == 0 && y - startY > 0) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // 向上拉已达底端时父视图可拦截，否则父视图不拦截
                            val requestDisallow = currentItem != itemCount - 1 || y - startY >= 0
                            // Example with 5 items at item 4: dragging up by 30 gives 4 != 4 false
                            // and -30 >= 0 false, so ancestors may take the gesture. At any
                            // earlier item, the pager keeps it.
                            parent.requestDisallowInterceptTouchEvent(requestDisallow)
                        }
                    }else if (xDistance > yDistance) {
                        // 父视图消费事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // 水平方向则判断是否在拖动或者已达左端或右端
                    val adapter = viewPager!!.adapter ?: return super.onInterceptTouchEvent(ev)
                    if (xDistance > yDistance) {
                        val currentItem = viewPager!!.currentItem
                        val itemCount = adapter.itemCount
                        // Same rules as the vertical case, applied on x: dragging right on the
                        // first page or left on the last lets the ancestors scroll instead.
                        if (currentItem == 0 && x - startX > 0) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            val requestDisallow = currentItem != itemCount - 1 || x - startX >= 0
                            parent.requestDisallowInterceptTouchEvent(requestDisallow)
                        }
                    }else if (yDistance > xDistance) {
                        // 父视图消费事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 启用父视图的触摸事件拦截
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The container itself never intercepts beyond RelativeLayout's own behaviour; it only
        // adjusts the ancestors' permission.
        return super.onInterceptTouchEvent(ev)
    }
}
