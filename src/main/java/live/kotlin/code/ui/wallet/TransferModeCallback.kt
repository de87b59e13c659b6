/*
 * Handles the reply to a request that returns the third-party wallet list. It hides the loading
 * view, then shows msg as an error on a nonzero code or an empty list, and otherwise hands the
 * list to the activity.
 */
package live.kotlin.code.ui.wallet

import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.WalletModel.TriPartyWallet

class TransferModeCallback(private val activity: WalletActivity) : JsonCallback<MutableList<TriPartyWallet>>() {
    override fun onSuccess(code: Int, msg: String?, triPartyWallets: MutableList<TriPartyWallet>?) {
        activity.hideLoading()
        if (code != 0 || triPartyWallets.isNullOrEmpty()) {
            ToastUtils.showError(msg)
        } else {
            activity.updateTriPartyWallets(triPartyWallets)
            // A null msg shows nothing. Only the exact text "success" gives the success tip; any
            // other text is shown as an error, even though the list was already applied.
            if (msg != null) {
                if (msg == "success") {
                    activity.showToastTip(true, activity.getString(R.string.tab_change_success))
                } else {
                    ToastUtils.showError(msg)
                }
            }
        }
    }
}
