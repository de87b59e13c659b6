/*
 * Carries a recharge on after a captcha check. When validate is non-empty, it posts a
 * DispatchRunnable with the saved params to the UI thread; on error it toasts msg. Loading is
 * hidden in both cases. The nested CustomSubmitCallback handles the later submit reply by opening
 * the shared dialog on success.
 */
package com.live.fox.ui.mine.activity

import android.text.TextUtils
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.utils.ToastUtils
import dispatch.DispatchRunnable
import captcha.VerifyCodeCallback

/**
 * 验证码提交充值
 */
class RechargeValidateCallback(private val activity: RechargeNewActivity, val params:HashMap<String, Any>) : VerifyCodeCallback()  {

    override fun onError(code: Int, msg: String) {
        activity.hideLoading()
        ToastUtils.show(msg)
    }

    override fun onValidate(result: String, validate: String, message: String) {
        activity.hideLoading()
        // With an empty validate nothing is submitted and no message is shown.
        if (!TextUtils.isEmpty(validate)) {
            activity.runOnUiThread(DispatchRunnable(29,activity,params))
        }
    }

    /**
     * 提交自定义充值
     */
    class CustomSubmitCallback(private val activity: RechargeNewActivity) : JsonCallback<String>()  {

        override fun onSuccess(code: Int, msg: String, data: String) {
            activity.hideLoading()
            // Same success test as RechargeSubmitCallback, but the form fields keep their text.
            if ((code==0 && msg=="ok") || "success"==msg){
                val tipText=activity.getString(R.string.tfCustom)
                activity.dialog!!.setContentAndActions(null,tipText,
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.see),
                    RechargeClickListener(activity, 5),
                    RechargeDialogClickListener(activity, 3))
                activity.dialog!!.show(activity.supportFragmentManager, "bank dialog")
            }else{
                ToastUtils.show(msg)
            }
        }

    }


}
