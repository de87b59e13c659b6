/*
 * Handles the response to the balance recovery request started from the profile menu. It dismisses
 * the fragment's dialog on every response, then shows a success toast or the server's msg.
 */
package live.kotlin.code.ui.homeprofile

import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.utils.ToastUtils
import app.dialog.CustomToast

/**
 * 回收余额请求的回调
 */
class CoinRecoveryCallback(val fragment: ProfileFragment) : JsonCallback<MutableList<Any?>>() {//回收

    override fun onSuccess(code: Int, msg: String?, mutableListOf: MutableList<Any?>?) {
        fragment.dismissDialog()
        if (code == 0 && msg == "success") {
            val text = fragment.getString(R.string.tab_change_success)
            val toast = fragment.listener
            // Cancels the toast held in fragment.listener so only the newest one shows, then
            // stores the new one there for the next response to cancel.
            toast?.cancel()
            val builder = CustomToast.ToastBuilder(fragment.requireActivity())
            builder.message = text
            builder.success = true
            val newToast = builder.build(0)
            fragment.listener = newToast
            newToast.show()
        } else {
            ToastUtils.show(msg)
        }
    }
}
