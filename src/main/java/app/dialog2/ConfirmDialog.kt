/*
 * Shows a two-button confirmation dialog whose title and content come from a ConfirmData packed
 * into the fragment arguments by newInstance. Tapping the right button runs the optional listener
 * and then dismisses. Tapping the left button only dismisses.
 */
package app.dialog2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ui.dialog.RoundedDialogFragment
import com.live.fox.R
import live.kotlin.code.entity.ConfirmData

class ConfirmDialog: RoundedDialogFragment(R.layout.fragment_confirm_dialog, true) {
    /**
     * The listener is not put into the arguments, so the caller has to assign it on the instance
     * returned by newInstance. It is called only from the right button.
     */
    var listener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Above TIRAMISU the class-typed getParcelable overload is used, otherwise the untyped
        // one. Without a ConfirmData, both texts keep whatever the layout defines.
        val data = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("Confirm_Dialog_KEY", ConfirmData::class.java)
        } else {
            arguments?.getParcelable<ConfirmData>("Confirm_Dialog_KEY")
        }
        if (data != null) {
            view.findViewById<TextView>(R.id.confirm_title).text =
                data.title
            view.findViewById<TextView>(R.id.confirm_content).text =
                data.content
        }

        view.findViewById<TextView>(R.id.confirm_left).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.confirm_right).setOnClickListener {
            // The listener runs before dismiss, and nothing runs when it is null.
            listener?.invoke()
            dismiss()
        }
    }

    companion object {
        fun newInstance(data: ConfirmData): ConfirmDialog {
            val dialog = ConfirmDialog()
            // The key must match the one read in onViewCreated.
            dialog.arguments =
                bundleOf("Confirm_Dialog_KEY" to data)
            return dialog
        }
    }
}
