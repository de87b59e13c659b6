/*
 * Shows a confirmation dialog for a transfer, filling its text views from a TransferConfirm read
 * from the fragment arguments. The caller sets confirmCallback; the right button runs it and then
 * dismisses, while the left button only dismisses.
 */
package live.kotlin.code.ui.wallet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.live.fox.R
import live.kotlin.code.entity.TransferConfirm

class TransferConfirmDialog : DialogFragment(R.layout.dialog_transfer_confirm) {
    /**
     * When this is null, the right button only dismisses the dialog.
     */
    var confirmCallback: (() -> Unit)? = null
    lateinit var transferInfo: TransferConfirm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a TransferConfirm under this key, or the non-null assertion
        // throws while the dialog is being created.
        transferInfo = arguments?.getParcelable<TransferConfirm>("transfer info key")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.transfer_confirm_info_left).text = transferInfo.leftText
        view.findViewById<TextView>(R.id.transfer_confirm_info_right).text = transferInfo.rightText
        view.findViewById<TextView>(R.id.transfer_amount_exchange_rates).text =
            transferInfo.exchangeRates

        view.findViewById<TextView>(R.id.transfer_amount).text = transferInfo.amount
        // The title comes from string resources, while every other text comes from transferInfo.
        view.findViewById<TextView>(R.id.transfer_amount_title).text = getString(R.string.transfer_amount)
        view.findViewById<TextView>(
            R.id.confirm_left
        ).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(
            R.id.confirm_right
        ).setOnClickListener {
            confirmCallback?.invoke()
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
