/*
 * One click listener whose action is chosen by an integer type, with target cast to whatever class
 * that type needs. Types 0–2 finish a screen, 3 dismisses ThaiMenuDialog and 4 runs
 * TransferConfirmDialog's callback and then closes it. Type 5 checks a WalletActivity transfer and
 * shows a confirmation dialog whose callback is TransferCheckAction, 6 forwards the clicked view
 * id to WalletAdapter.onRefreshClick, and every other value shows a TriPartyWallet message. A type
 * paired with the wrong target class throws ClassCastException when clicked.
 */
package live.kotlin.code.ui.thai_lottery

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.live.fox.R
import com.live.fox.utils.ToastUtils
import config.AppConfig
import live.kotlin.code.entity.TransferConfirm
import live.kotlin.code.entity.WalletModel
import live.kotlin.code.ui.wallet.TransferCheckAction
import live.kotlin.code.ui.wallet.TransferConfirmDialog
import live.kotlin.code.ui.wallet.WalletActivity
import live.kotlin.code.ui.wallet.WalletAdapter

/**
 * target is nullable, but every branch casts it to a non-null type, so a null target throws on
 * click.
 */
class ThaiClickHandler(val target: Any?, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            TYPE_BET_DETAIL_BACK -> (target as ThaiBetDetailsActivity).let {
                it.finish()
            }

            TYPE_BET_RECORD_BACK -> (target as ThaiBetRecordActivity).let {
                it.finish()
            }

            TYPE_RESULT_BACK -> (target as ThaiLotteryResultActivity).let {
                it.finish()
            }

            TYPE_MENU_DISMISS -> (target as ThaiMenuDialog).let {
                it.dismiss()
            }

            TYPE_CONFIRM_DIALOG -> (target as TransferConfirmDialog).let {
                // The callback runs before dismiss; a null callback leaves only the dismiss.
                it.confirmCallback?.invoke()

                it.dismiss()
            }

            TYPE_CONFIRM_TRANSFERS -> (target as WalletActivity).let {
                // With no tri-party wallet chosen, a hint toast is shown and nothing else happens.
                val triPartyWallet = it.selectedTriParty
                if (triPartyWallet == null) {
                    ToastUtils.show(it.getString(R.string.wallet_transfer_hint))
                    return
                }

                val amount = triPartyWallet.transferAmount

                // An empty amount is stopped here. A null amount passes this check, but the ?.let
                // below then skips the dialog entirely.
                if (amount != null && amount.isEmpty()) {
                    ToastUtils.show(it.getString(R.string.wallet_transfer_hint))
                    return
                }
                // The transfer row is always read from fixed index 1 of `items`.
                it.transfer = it.items[CONFIRM_TRANSFERS_POSITION] as WalletModel.Transfer

                // fromType 1 moves money from the game centre wallet into the tri-party wallet; 2
                // goes the other way.
                val fromType = if (WalletActivity.isReversed)
                    // isReversed true gives 1 and false gives 2; below, 1 sets transferLocation to
                    // the game centre label and fromWhere to the wallet remark, and 2 swaps them.
                    1
                else
                    2

                // Thousands separators are stripped before parsing, so "1,500" becomes "1500".
                amount?.replace(",", "")?.let { transferVal ->
                    val remark = triPartyWallet.remark
                    // An empty or null rate on the wallet falls back to the app-wide exchange
                    // ratio.
                    val rate = if (TextUtils.isEmpty(triPartyWallet.rate))
                        AppConfig.getExchangeRatio()
                    else
                        triPartyWallet.rate

                    // Fills the my_balance string's placeholders with "1", the rate and the wallet
                    // remark, in that order.
                    val balance = String.format(
                        it.getString(R.string.my_balance),
                        "1",
                        rate,
                        remark
                    )

                    // After comma removal, any other non-digit (for example "12.50") makes toLong
                    // throw NumberFormatException.
                    val value = transferVal.toLong()
                    val transferLocation: String
                    val fromWhere: String
                    if (fromType == 1) {
                        transferLocation = it.getString(R.string.game_centre_wallets)
                        fromWhere = triPartyWallet.remark
                    } else {
                        transferLocation = triPartyWallet.remark
                        fromWhere = it.getString(R.string.game_centre_wallets)
                    }
                    // The amount is re-rendered from the Long, so "0100" shows as "100".
                    val info = TransferConfirm(transferLocation, fromWhere, value.toString(), balance)
                    val confirmDialog = TransferConfirmDialog().also { transferConfirmDialog ->
                        Bundle().also { bundle ->
                            bundle.putParcelable("transfer info key", info)
                            transferConfirmDialog.arguments = bundle
                        }
                        // The transfer itself waits for this callback, which TransferConfirmDialog
                        // holds as confirmCallback.
                        transferConfirmDialog.confirmCallback =
                            TransferCheckAction(fromType, value, triPartyWallet, it)
                    }

                    confirmDialog.show(
                        it.supportFragmentManager, "transfer info dialog tag"
                    )
                }
            }

            TYPE_WALLET_REFRESH_BALANCE -> (target as WalletAdapter).let {
                // v must be non-null here because of the !! on it.
                it.onRefreshClick?.invoke(v!!.id)
            }

            else -> (target as WalletModel.TriPartyWallet).let {
                // Reached by every type value not listed above, including out-of-range ones.
                ToastUtils.show(it.msg)
            }
        }

    }

    companion object {
        /**
         * The constants are chained, so they run 0 to 6 in this order; inserting or reordering one
         * shifts the numbers callers pass in.
         */
        private const val TYPE_BET_DETAIL_BACK = 0
        private const val TYPE_BET_RECORD_BACK = TYPE_BET_DETAIL_BACK + 1
        private const val TYPE_RESULT_BACK = TYPE_BET_RECORD_BACK + 1
        private const val TYPE_MENU_DISMISS = TYPE_RESULT_BACK + 1
        private const val TYPE_CONFIRM_DIALOG = TYPE_MENU_DISMISS + 1
        private const val TYPE_CONFIRM_TRANSFERS = TYPE_CONFIRM_DIALOG + 1
        private const val TYPE_WALLET_REFRESH_BALANCE = TYPE_CONFIRM_TRANSFERS + 1
        /**
         * Index into WalletActivity.items whose entry must be a WalletModel.Transfer.
         */
        private const val CONFIRM_TRANSFERS_POSITION = 1
    }

}
