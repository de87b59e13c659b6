package app.dispatch

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import app.callback.ActionCallback
import app.theme.ColorRes
import com.lxj.xpopup.impl.InputConfirmPopupView
import live.kotlin.code.widget.XmLoadingView

/**
 * 统一 Runnable 分发器：按 type 对 self 执行对应逻辑。
 */
class RunnableDispatcher(
    val self: Any?,
    val type: Int,
) : Runnable {
    /**
     * Types 0 to 3 each expect one class of self, and every other type requires an XmLoadingView;
     * a mismatch throws ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> {
                val self2 = self as ItemView
                self2.targetView?.visibility = android.view.View.GONE
            }
            1 -> {
                val self2 = self as InputConfirmPopupView
                // Skipped until B has been measured, because both drawables are sized to its
                // width.
                if (self2.B.measuredWidth > 0) {
                    val bitmapDrawable =
                        com.lxj.xpopup.util.XPopupUtils.createBitmapDrawable(self2.getContext(), self2.B.measuredWidth, Color.parseColor("#888888"))
                    val focusDrawable =
                        com.lxj.xpopup.util.XPopupUtils.createBitmapDrawable(self2.getContext(), self2.B.measuredWidth, ColorRes.primaryColor)
                    self2.B.setBackgroundDrawable(StateListDrawable().apply {
                        // The focused state must come before the empty state set, which matches
                        // any state, or focus would never show primaryColor.
                        addState(intArrayOf(android.R.attr.state_focused), focusDrawable)
                        addState(intArrayOf(), bitmapDrawable)
                    })
                }
            }
            // A null self does nothing here.
            2 -> (self as Runnable?)?.run()
            3 -> {
                val self2 = self as ActionCallback
                self2.invoke()
            }
            else -> XmLoadingView.runSetup(self as XmLoadingView)
        }
    }
}
