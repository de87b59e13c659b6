/*
 * Closes the tip dialog, then asks the activity to confirm a recharge with amount zero and a null
 * gold-coin value.
 */
package com.live.fox.ui.mine.activity

import com.live.fox.utils.MoneyTextWatcher
import app.dialog.TipDialog

/**
 * 无原始金币数的默认确认监听器
 */
class DefaultConfirmListener(val activity: RechargeNewActivity) : MoneyTextWatcher.AwardListener, TipDialog.TipDialogListener {
    override fun onAction(dialog: TipDialog) {
        dialog.dismiss()
        activity.confirmRecharge(0, null)
    }
}
