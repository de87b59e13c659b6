/*
 * Handles the server's reply to a third-party wallet transfer for the WalletActivity that started
 * it. The loading indicator is hidden first. A code other than 0, or a missing body, only shows
 * the message. A failed transfer shows the reply's message and refreshes the wallet row, while a
 * success also updates the user's coins, the transfer form and the centre balance.
 */
package live.kotlin.code.ui.wallet

import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.TriPartyWalletBalance
import live.kotlin.code.entity.WalletModel

class WalletBalanceCallback(
    private val activity: WalletActivity,
    private val wallet: WalletModel.TriPartyWallet
) : JsonCallback<TriPartyWalletBalance>() {

    override fun onSuccess(code: Int, msg: String?, balance: TriPartyWalletBalance?) {
        activity.hideLoading()
        if (code == 0 && balance != null) {
            // A false transferResult still carries data used to refresh the wallet row through
            // updateTriParty.
            if (!balance.transferResult) {
                // 转账失败
                ToastUtils.show(balance.msg)
                WalletActivity.updateTriParty(activity, wallet, balance)
            } else {
                // 转账成功
                val user = UrlBuilder.currentUser()
                val balance2 = balance.centerBalance
                // The reply's centreBalance becomes the current user's goldCoin and also the
                // balance shown in the transfer form.
                user.goldCoin = balance2
                activity.transfer!!.balance = ClickUtils.westMoney(balance2)
                // 清除输入框
                activity.transfer!!.isNeedClear = true
                // 更新输入框转账的平台
                activity.transfer!!.tripPart =
                    activity.extraItems[activity.selectedIndex]
                // This runs after isNeedClear and tripPart are set. Its "transfer" payload rebinds
                // the form, which then clears the amount field and shows the newly selected
                // platform.
                activity.adapter.updateBalance(balance2)
                WalletActivity.updateTriParty(activity, wallet, balance)
            }
        } else {
            ToastUtils.show(msg)
        }
    }
}
