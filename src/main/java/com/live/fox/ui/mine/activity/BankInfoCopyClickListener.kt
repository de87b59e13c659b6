/*
 * Copies one field of a single BankInfo to the clipboard on click and confirms it with a success
 * toast through the activity; buttonType, fixed at construction, picks the field.
 */
package com.live.fox.ui.mine.activity

import android.view.View
import com.live.fox.R
import com.live.fox.data.entity.BankInfo
import com.live.fox.utils.ClipboardUtils

/**
 * 充值界面 点击事件
 */
class BankInfoCopyClickListener(
    private val bankInfo: BankInfo,
    private val activity: RechargeNewActivity, private val buttonType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0 copies the card number; every other value, unknown ones included, copies the bank
        // name.
        when (buttonType) {
            0 -> {
                ClipboardUtils.copyText(bankInfo.cardNo)
                activity.showToastTip(true, activity.getString(R.string.copySuccess))
            }
            else->{
                ClipboardUtils.copyText(bankInfo.bankName)
                activity.showToastTip(true, activity.getString(R.string.copySuccess))
            }
        }
    }

}
