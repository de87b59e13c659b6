/*
 * Fragment base that keeps a single LoadingDialog reference: showDialog closes any visible dialog
 * before building and showing a new one, and dismissDialog closes it only while it is showing.
 */
package app.ui.dialog

import androidx.fragment.app.Fragment
import app.dialog.CustomToast
import app.dialog.LoadingDialog

open class ActionSheetFragment(layoutid: Int) : Fragment(layoutid) {
    @JvmField
    var dialog: LoadingDialog? = null
    @JvmField
    var listener: CustomToast? = null

    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * The button flag controls back-key cancelling; touching outside always cancels, and wj_canael
     * is not read.
     */
    fun showDialog(text: String?, button: Boolean, wj_canael: Boolean): LoadingDialog {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        val builder = LoadingDialog.Builder(requireActivity())
        builder.cancelable = button
        builder.canceledOnTouchOutside = true
        builder.tip = text
        dialog = builder.build()
        dialog!!.keepDim = false
        dialog!!.show()
        return dialog!!
    }
}
