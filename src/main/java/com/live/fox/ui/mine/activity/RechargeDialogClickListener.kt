/*
 * Handles the buttons of the recharge screen's dialogs: buttonType, fixed at construction, decides
 * whether the shared dialog or confirmDialog is dismissed or the user's uid is copied.
 */
package com.live.fox.ui.mine.activity

import android.view.View
import com.live.fox.R
import com.live.fox.utils.ClipboardUtils

/**
 * 充值界面各种按钮点击事件
 */
class RechargeDialogClickListener(
    private val activity: RechargeNewActivity,
    private val buttonType: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Types 0 and unknown types only dismiss. Types 2 and 3 also clear the tip text; type 4 dismisses the confirm dialog.
        when (buttonType) {
            0 -> {
                activity.dialog!!.dismiss()
            }
            1-> {
                // Type 1 leaves every dialog open; userInfo must be set before this button is
                // clicked, as it is read with !!.
                ClipboardUtils.copyText("${activity.userInfo!!.uid}")
                activity.showToastTip(true, activity.getString(R.string.copySuccess))
            }
            2-> {
                activity.dialog!!.dismiss()
                // Setting the text to null empties the tip view, so the amount shown before the
                // dialog is gone once it closes.
                activity.tipView!!.text=null
            }
            3-> {
                activity.dialog!!.dismiss()
                activity.tipView!!.text=null
            }
            4-> {
                activity.confirmDialog!!.dismiss()
            }
            else-> {
                activity.dialog!!.dismiss()
            }
        }
    }
}
