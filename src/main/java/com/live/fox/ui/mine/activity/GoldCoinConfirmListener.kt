/*
 * On confirmation, dismisses the tip dialog and passes the stored amount and original gold-coin
 * string to the activity's recharge confirmation.
 */
package com.live.fox.ui.mine.activity

import app.dialog.TipDialog

/**
 * 带原始金币数的确认监听器
 */
class GoldCoinConfirmListener(
    private val activity: RechargeNewActivity,
    private val originalGoldCoin: String,
    private val amount: Long
) : TipDialog.TipDialogListener {
    override fun onAction(dialog: TipDialog) {
        dialog.dismiss()
        activity.confirmRecharge(amount, originalGoldCoin)
    }
}
