/*
 * Handles the reply to a recharge submit. On success it clears the amount, pin and serial fields
 * and opens the shared dialog with cancel and see actions. Otherwise it toasts msg.
 */
package com.live.fox.ui.mine.activity

import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.utils.ToastUtils

/**
 * 提交充值后 回调
 */
class RechargeSubmitCallback(private val activity: RechargeNewActivity) : JsonCallback<String>()  {

    override fun onSuccess(code: Int, msg: String, data: String) {
        activity.hideLoading()
        // Success is code 0 with msg "ok", or msg "success" with any code.
        if ((code==0 && msg=="ok") || "success"==msg){
            activity.amountEdit!!.text.clear()
            activity.pinEditText!!.text.clear()
            activity.serialEditText!!.text.clear()
            val tipText=activity.getString(R.string.tfCustom)
            // Cancel uses type 2, which also empties the tip text.
            activity.dialog!!.setContentAndActions(null,tipText,
                activity.getString(R.string.cancel),
                activity.getString(R.string.see),
                RechargeDialogClickListener(activity, 2), RechargeClickListener(activity, 4))
            activity.dialog!!.show(activity.supportFragmentManager, "bank dialog")
        }else{
            ToastUtils.show(msg)
        }
    }

}
