/*
 * Styles a Dialog's window as a bottom sheet: full width, bottom gravity, light dim and the
 * ActionSheetDialogAnimation style. Implementers get setWindow as a default method that delegates
 * to the static setUpWindow, which Java code can also call directly.
 */
package app.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.live.fox.R

interface ActionSheetLayout {
    fun setWindow(dialog: Dialog, height: Int, bgId: Int) = ActionSheetWindow.setUpWindow(dialog, height, bgId)

    object ActionSheetWindow {
        @JvmStatic
        fun setUpWindow(dialog: Dialog, height: Int, bgId: Int) {
            val window = dialog.window
            if (window != null) {
                val wl = window.attributes
                wl.width = WindowManager.LayoutParams.MATCH_PARENT
                // A height of 0 means wrap content; any other value is taken as a pixel height.
                wl.height = if (height == 0) WindowManager.LayoutParams.WRAP_CONTENT else height
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.05f)
                //默认透明
                if (bgId == 0) {
                    window.setBackgroundDrawableResource(R.color.transparent)
                } else {
                    window.setBackgroundDrawableResource(bgId)
                }
                window.setWindowAnimations(R.style.ActionSheetDialogAnimation)
                window.attributes = wl
            }
        }
    }
}
