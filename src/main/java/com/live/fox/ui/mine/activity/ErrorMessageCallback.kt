/*
 * Hides the loading indicator and toasts the response's data string, not msg, whatever the code
 * is.
 */
package com.live.fox.ui.mine.activity

import com.live.fox.common.JsonCallback
import com.live.fox.utils.ToastUtils

/**
 * 错误信息回调显示
 */
class ErrorMessageCallback(private val activity: RechargeNewActivity) : JsonCallback<String>()  {

    override fun onSuccess(code: Int, msg: String, data: String) {
        activity.hideLoading()
        ToastUtils.show(data)
    }

}
