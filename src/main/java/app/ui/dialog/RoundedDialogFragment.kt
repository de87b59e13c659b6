/*
 * DialogFragment base that keeps the created Dialog and, on every resume, sizes its window to wrap
 * content in height and span the screen width minus 40dp, with a rounded white background when
 * roundCorners is set.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.dialog.CustomToast
import com.live.fox.R
import com.live.fox.utils.DensityUtils
import com.live.fox.utils.ScreenUtils
import compat.ColorUtils

open class RoundedDialogFragment(layoutId: Int, @JvmField val roundCorners: kotlin.Boolean): DialogFragment(layoutId) {
    private var listener: CustomToast? = null
    @JvmField
    var dialog: Dialog? = null
    /**
     * The stored reference lets onResume reach the window; it stays null until the dialog is
     * created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState)
        return dialog!!
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                // For example, a 1080px-wide screen at density 3 gives 1080 − 120 = 960px.
                layoutParams.width =
                    ScreenUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(requireContext(), 40f)
                window.attributes = layoutParams
                if (roundCorners) {
                    window.setBackgroundDrawable(ColorUtils.getDrawable(
                        requireContext(),
                        R.drawable.shape_white_radius_20
                    ))
                }
            }
        }
    }
}
