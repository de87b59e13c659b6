/*
 * Dispatches toolbar clicks on the wallet screen by view id. Balance refresh posts a user assets
 * request handled by UserBalanceCallback. Recycling posts a backAllCoin request for the user's
 * uid, handled by TransferModeCallback, which applies the returned wallet list. The transfer
 * selector opens a WithdrawDialog listing the wallets in extraItems, and the choice made there
 * goes to WalletSelectCallback.
 */
package live.kotlin.code.ui.wallet

import android.os.Bundle
import com.live.fox.R
import com.live.fox.data.entity.cp.UrlBuilder
import net.jalvovia.HttpRequestHelper
import live.kotlin.code.entity.WalletTriParty

class WalletToolbarClickHandler(
    private val activity: WalletActivity
) : Function1<Int, Unit> {
    override fun invoke(id: Int) {
        when (id) {
            R.id.wallet_balance_refresh -> {
                // UserBalanceCallback hides the loading view when the reply arrives.
                activity.showLoading()
                HttpRequestHelper.postJson(
                    "",
                    UrlBuilder.build(
                        StringBuilder(),
                        "/center-client/sys/user/assets"
                    ),
                    HttpRequestHelper.buildParams(),
                    UserBalanceCallback(activity)
                )
            }

            R.id.wallet_recycling -> {
                // Without a user or a uid, nothing is sent and no loading view is shown.
                activity.user?.uid?.toLong()?.let { uid ->
                    activity.showLoading()
                    HttpRequestHelper.postJson(
                        "",
                        UrlBuilder.build(
                            StringBuilder(),
                            "/center-client/center/game/backAllCoin"
                        ),
                        HttpRequestHelper.buildParams().apply {
                            this.put("uid", uid)
                        },
                        TransferModeCallback(activity)
                    )
                }
            }

            R.id.wallet_transfer_right -> {
                val triPartyWallets = activity.extraItems
                // The current selection goes in under "last select key", while every option is
                // built with false.
                val lastSelectPosition = activity.selectedIndex
                WithdrawDialog().apply {
                    arguments = Bundle().apply {
                        val options = arrayListOf<WalletTriParty>()
                        triPartyWallets.forEach {
                            options.add(
                                WalletTriParty(
                                    it.logo,
                                    it.icon,
                                    it.remark,
                                    false
                                )
                            )
                        }
                        putInt("last select key", lastSelectPosition)
                        putParcelableArrayList("wallet list key", options)
                    }
                    selectCallback = WalletSelectCallback(this@WalletToolbarClickHandler.activity)
                }.show(activity.supportFragmentManager, "wallet list key")
            }
        }
    }
}
