/*
 * Reacts to the IM connection result for CommonMainNew: a failure shows a toast with the error
 * code and description, and a success registers the message listener.
 */
package com.live.fox.common

import com.live.fox.R
import com.live.fox.manager.AppIMManager
import com.live.fox.utils.ToastUtils
import com.live.fox.utils.LogUtils2
import com.tencent.imsdk.v2.V2TIMCallback
import live.kotlin.code.ui.main.CommonMainNew

class IMConnectCallback(private val main: CommonMainNew): V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        ToastUtils.show(main.getString(R.string.IMljsb) + code + "，" + desc)
        LogUtils2.debug("IM-> connect , Error: code->$code    desc:$desc")
    }

    /**
     * The message listener is only added once the connection has succeeded.
     */
    override fun onSuccess() {
        AppIMManager.ins().addIMMessageListener()
        LogUtils2.debug("IM-> connect: Success")
    }
}
