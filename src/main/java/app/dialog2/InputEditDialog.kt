/*
 * Asks the user for one line of text, using the title and hint carried in an InputEditConfirm
 * argument. The right button passes the field's text to textListener and dismisses; the left
 * button only dismisses. If the argument is absent, the dialog closes itself at once.
 */
package app.dialog2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.ui.dialog.RoundedDialogFragment
import com.live.fox.R
import live.kotlin.code.entity.InputEditConfirm

class InputEditDialog : RoundedDialogFragment(R.layout.fragment_input_edit, true) {

    private var inputData: InputEditConfirm? = null
    /**
     * This is not kept in the arguments, so the caller sets it on the instance.
     */
    var textListener: ((String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Above TIRAMISU the class-typed getParcelable overload is used, otherwise the untyped
            // one.
            inputData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("input edit key", InputEditConfirm::class.java)
            } else {
                it.getParcelable("input edit key")
            }
        }
        // dismiss returns Unit, so this both closes the dialog and skips the rest of the setup.
        val inputServer = inputData ?: return dismiss()

        view.findViewById<TextView>(R.id.input_edit_title).text = inputServer.title
        val editText = view.findViewById<AppCompatEditText>(R.id.input_edit)
        editText.hint = inputServer.hint

        view.findViewById<TextView>(R.id.confirm_right)
            .setOnClickListener {
                // The text is read at click time, so it reflects whatever is typed when
                // confirming.
                textListener?.invoke(editText.text.toString())
                dismiss()
            }

        view.findViewById<TextView>(R.id.confirm_left).setOnClickListener { dismiss() }
    }
}
