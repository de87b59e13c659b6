/*
 * Reacts to an action on one third-party wallet row, chosen by view id. The refresh action posts a
 * balance request for that platform and writes the first returned entry back into the matching
 * adapter item. The transfer action opens a GameCoinChangeDialog seeded with the user's gold coins
 * and the wallet. Any other id does nothing.
 */
package live.kotlin.code.ui.wallet

import android.os.Bundle
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.manager.UserManager
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ToastUtils
import app.dialog.GameCoinChangeDialog
import net.jalvovia.HttpRequestHelper
import live.kotlin.code.entity.WalletBalance
import live.kotlin.code.entity.WalletModel
import live.kotlin.code.entity.WalletModel.TriPartyWallet

class TriPartyWalletActionHandler(
    private val activity: WalletActivity
) : Function2<TriPartyWallet, Int, Unit> {
    override fun invoke(triPartyWallet: TriPartyWallet, actionId: Int) {
        // Repeated taps inside the fast-click window are dropped before any request starts or any
        // dialog opens.
        if (ClickUtils.isFastClick()) return
        when (actionId) {
            R.id.wallet_tri_party_refresh -> {
                activity.showLoading()
                HttpRequestHelper.postJson(
                    "",
                    UrlBuilder.build(
                        StringBuilder(),
                        "/center-client/center/game/getBalance"
                    ),
                    HttpRequestHelper.buildParams().apply {
                        this["gamePlatform"] = triPartyWallet.name
                        put("uid", UserManager.currentUser().uid)
                    },
                    object : JsonCallback<MutableList<WalletBalance>>() {
                        override fun onSuccess(code: Int, msg: String?, p: MutableList<WalletBalance>?) {
                            activity.hideLoading()
                            // Only the first entry of the reply is used; a nonzero code or an
                            // empty list shows msg as an error.
                            if (code == 0 && !p.isNullOrEmpty()) {
                                val bean = p[0]
                                if (bean != null) {
                                    // The row is found by the platform named in the reply, not by
                                    // the tapped wallet. A row that is not a TriPartyWallet is
                                    // left unchanged but is still notified.
                                    val index = activity.indexOfPlatform(bean.gamePlatform)
                                    (activity.items[index] as? WalletModel.TriPartyWallet)?.apply {
                                        balance = bean.balance
                                        resultStatus = bean.resultStatus
                                    }
                                    activity.adapter.notifyItemChanged(index)
                                }
                            } else {
                                ToastUtils.showError(msg)
                            }
                        }
                    }
                )
            }

            R.id.wallet_tri_party_transfer -> {
                // No dialog opens when the user or the gold coin amount is null.
                activity.user?.goldCoin?.let { totalCoin ->
                    GameCoinChangeDialog().apply {
                        arguments = Bundle().apply {
                            // The amount goes in as a Double under "gamecoin", next to the wallet
                            // under "bean".
                            putDouble("gamecoin", totalCoin)
                            this.putParcelable("bean", triPartyWallet)
                        }
                        callback = androidx.fragment.app.c_2(20, this@TriPartyWalletActionHandler.activity, triPartyWallet)
                    }.show(activity.supportFragmentManager, "dialogFragment")
                }
            }
        }

    }
}
