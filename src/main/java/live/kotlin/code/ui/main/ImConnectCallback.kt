/*
 * Tencent IM connect callback. Success registers the app's IM message listener; failure toasts the
 * host's localized prefix with the code and description. Both outcomes are logged.
 */
package live.kotlin.code.ui.main

import com.live.fox.R
import com.live.fox.manager.AppIMManager
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback

class ImConnectCallback(private val host: CommonMainNew) : V2TIMCallback {
    override fun onSuccess() {
        AppIMManager.ins().addIMMessageListener()
        LogUtils2.debug("IM-> connect: Success")
    }

    override fun onError(code: Int, desc: String) {
        ToastUtils.show("${host.getString(R.string.IMljsb)}$code，$desc")
        LogUtils2.debug("IM-> connect , Error: code->${code}    desc:$desc")
    }
}
