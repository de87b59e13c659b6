/*
 * DialogFragment base whose dialog fills the screen over a translucent black backdrop;
 * onCreateDialog is final so subclasses keep this setup.
 */
package app.ui.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.live.fox.R
import compat.ColorUtils

open class FullScreenDialogFragment(layoutId: Int) : DialogFragment(layoutId) {
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog, because the base class builds the Dialog
        // with the theme chosen here.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val layoutParams = window?.attributes
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        val colorDrawable = ColorDrawable(
            ColorUtils.getColor(
                requireContext(), R.color.black_20)
        )
        // This background replaces the theme's window background, giving the black_20 tint behind
        // the content.
        window?.setBackgroundDrawable(colorDrawable)
        return dialog
    }
}
