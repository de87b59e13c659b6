package live.kotlin.code.ui.wallet

import com.live.fox.R
import com.live.fox.manager.UserManager
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.WalletModel.TriPartyWallet

// Checks that the paying side holds enough coins before the transfer is made.
class TransferCheckAction(
    private val type: Int,
    private val coin: Long,
    private val triParty: TriPartyWallet,
    private val activity: WalletActivity
) : () -> Unit {
    override fun invoke() {
        // Type 2 pays from the third-party wallet, converted by its rate.
        if (type == 2) {
            // Example: 100 coins at rate 0.5 need a wallet balance of at least 50.
            if (coin * triParty.rate.toDouble() > triParty.balance) {
                ToastUtils.showError(activity.getString(R.string.insufficientBalance))
            } else {
                WalletActivity.doTransfer(type, coin, triParty, activity)
            }
        } else {
            // Every other type is checked against the user's gold coins, without conversion.
            if (coin > UserManager.currentUser().goldCoin) {
                ToastUtils.showError(activity.getString(R.string.insufficientBalance))
            } else {
                WalletActivity.doTransfer(type, coin, triParty, activity)
            }
        }
    }
}
