package com.live.fox.ui.mine.activity

import com.live.fox.data.entity.BankInfoList
import app.dialog.ActionSheetDialog

/**
 * Item pick callback for the bank picker dialog: puts the picked bank name into the bank name field.
 */
class BankPickCallback(
    val activity: RechargeNewActivity,
    val bankList: List<BankInfoList>
) : ActionSheetDialog.ActionSheetListener {
    /**
     * The dialog index is used directly on bankList, so the sheet items must be listed in the same
     * order as bankList.
     */
    override fun onItemSelected(dialog: ActionSheetDialog, item: ActionSheetDialog.ActionItem, index: Int) {
        activity.bankNameEdit!!.setText(bankList[index].bankName)
        // Puts the cursor at the end of the inserted bank name.
        activity.bankNameEdit!!.setSelection(activity.bankNameEdit!!.text.length)
    }

    override fun onCancel(dialog: ActionSheetDialog) {}
}
