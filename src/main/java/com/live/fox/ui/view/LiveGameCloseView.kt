/*
 * A draggable button view that inflates view_live_game_close into itself and moves by setting its
 * own x and y, clamped inside its parent's size. ACTION_DOWN records the parent size and where
 * inside the view the finger landed, and ACTION_MOVE places the view so that point stays under the
 * finger. ACTION_UP treats a press shorter than 200 ms as a click for the registered listener; a
 * longer press instead slides the view horizontally to the nearer side. rightEx is cleared by
 * every move, and startFromRight is cleared by the move that uses it.
 */
package com.live.fox.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.live.fox.R
import com.live.fox.utils.LogUtils2 as LogUtils
import com.live.fox.utils.ScreenUtils

/**
 * 可拖动的关闭按钮
 */

class LiveGameCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Parent width and height, read on each ACTION_DOWN and used as the right and bottom clamp
     * limits; minX never changes, so the left target is 0.
     */
    private var maxX = 0;
    private var minX = 0;
    private var maxY = 0;
    var rightEx = false;//为 true 时下一次移动先把按钮贴到右边缘
    private var startFromRight = false;//为 true 时下一次移动从右边缘起算

    /**
     * Set and cleared by the animator listener; while true, clicks are not delivered and
     * animateToEdge starts no new animation.
     */
    var toEdgeAniming = false//当前是否正在进行靠边动画
    /**
     * Touch point inside the view at ACTION_DOWN, subtracted from the raw coordinates during moves
     * so the view does not jump to put its corner under the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var downTime: Long = 0


    interface OnCloseClickListener {
        fun onClick(closeView: View)
    }

    /**
     * Picks the side by comparing the view's centre with half the screen width. For example, on a
     * 1080-wide screen with x = 600 and width = 100, the centre is 650 > 540, so it animates to
     * maxX - width. Otherwise it animates to minX.
     */
    fun animateToEdge() {
        val centerX = x + width / 2
        LogUtils.log("MoveBallView : ScreenWidth/2 = ${ScreenUtils.getScreenWidth(context) / 2}")
        LogUtils.log("MoveBallView : centerX = $centerX")

        val animator = if (centerX > ScreenUtils.getScreenWidth(context) / 2) {
            ObjectAnimator.ofFloat(this, "translationX", x, (maxX - width).toFloat())
                .setDuration(500)
        } else {
            ObjectAnimator.ofFloat(this, "translationX", x, minX.toFloat()).setDuration(500);
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                LogUtils.log("动画结束")
                toEdgeAniming = false
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                LogUtils.log("动画开始")
                toEdgeAniming = true
            }
        })
        // The start flag is only set once the listener fires, so this check only blocks a second
        // start while one is already running.
        if (!toEdgeAniming) {
            animator.start()
        }
        touchOffsetX = 0f
        touchOffsetY = 0F
    }

    fun setExtend(extend: Boolean) {
    }

    /**
     * Makes the next ACTION_MOVE use the right-edge position instead of the finger's rawX.
     */
    fun setFFF(fff: Boolean) {
        startFromRight = fff
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_live_game_close, this, true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                LogUtils.log("ACTION_DOWN")
                clearAnimation() // 取消当前的动画
                (parent as? View)?.let {
                    maxX = it.width
                    maxY = it.height
                }
                touchOffsetX = event.getX()
                touchOffsetY = event.getY()
                downTime = System.currentTimeMillis()
                true
            }

            MotionEvent.ACTION_MOVE -> {
                LogUtils.log("ACTION_MOVE")
                // Snaps the view to the right edge before this move is computed; the flag is then
                // cleared, so the snap happens once.
                if (rightEx) {
                    x = maxX.toFloat() - width
                }
                rightEx = false
                // 需要从右边缘起算时，以右边缘位置代替触摸点的 rawX
                val eventX = if (startFromRight) {
                    startFromRight = false
                    maxX.toFloat() - width
                } else {
                    event.rawX
                }
                // For example, with rawX = 500 and touchOffsetX = 30, newX is 470. newX is then
                // kept within 0 and maxX - width, and newY within 0 and maxY - height.
                var newX = (eventX) - touchOffsetX;
                var newY = (event.rawY) - touchOffsetY;
                if (newX < 0) {
                    newX = 0f
                } else if (newX + width > maxX) {
                    newX = maxX.toFloat() - width
                }

                if (newY < 0) {
                    newY = 0f
                } else if (newY + height > maxY) {
                    newY = maxY.toFloat() - height
                }
                y = newY
                x = newX
                invalidate()
                true
            }

            MotionEvent.ACTION_UP -> {
                LogUtils.log("ACTION_UP")
                // Time since ACTION_DOWN decides between a click and the end of a drag.
                val clickDuration = System.currentTimeMillis() - downTime
                if (clickDuration < 200) {
                    // 回调点击事件
                    if (!toEdgeAniming) {
                        closeClickListener?.onClick(this)
                    }
                } else {
                    animateToEdge()
                }
                true
            }

            else -> {
                // Other actions, such as cancel, fall through to the default handling.
                super.onTouchEvent(event)
            }
        }
    }

    private var closeClickListener: OnCloseClickListener? = null

    fun setOnCloseClick(listener: OnCloseClickListener?) {
        closeClickListener = listener
    }

}
