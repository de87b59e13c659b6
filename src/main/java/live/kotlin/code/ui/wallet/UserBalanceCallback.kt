/*
 * Handles the user assets reply. With code 0 and a body, it copies goldCoin onto the object from
 * UrlBuilder.currentUser() and pushes the amount to the adapter; otherwise it shows msg as an
 * error.
 */
package live.kotlin.code.ui.wallet

import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.UserBalance

class UserBalanceCallback(private val activity: WalletActivity) : JsonCallback<UserBalance>() {
    override fun onSuccess(code: Int, msg: String?, balance: UserBalance?) {
        activity.hideLoading()
        if (code != 0 || balance == null) {
            ToastUtils.showError(msg)
        } else {
            UrlBuilder.currentUser().let {
                it.goldCoin = balance.goldCoin
            }
            activity.adapter.updateBalance(balance.goldCoin)
        }
    }
}
