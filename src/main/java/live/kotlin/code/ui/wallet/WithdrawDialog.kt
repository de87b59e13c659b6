package live.kotlin.code.ui.wallet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ClickDispatcher
import com.live.fox.R
import live.kotlin.code.entity.WalletTriParty

/**
 * Picks the game platform of the transfer row from the "wallet list key" options; the one at
 * "last select key" starts ticked. A pick reports its index to [selectCallback] and closes.
 */
class WithdrawDialog : DialogFragment(R.layout.dialog_wallet_select) {
    var selectCallback: ((Int) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val parties = args.getParcelableArrayList<WalletTriParty>("wallet list key").orEmpty()
        parties.getOrNull(args.getInt("last select key"))?.isCheck = true
        view.findViewById<View>(R.id.wallet_dialog_close)!!.setOnClickListener(ClickDispatcher(this, 11))
        view.findViewById<RecyclerView>(R.id.wallet_dialog_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TriPartyDialogAdapter(parties).apply {
                onItemClick = { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        selectCallback?.invoke(position)
                        dismiss()
                    }
                }
            }
        }
    }
}
