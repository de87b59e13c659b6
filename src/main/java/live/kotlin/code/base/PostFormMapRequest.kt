/*
 * Posts form parameters with Net's Post, parses the reply as a BaseEntity envelope and sends the
 * outcome to the caller's callbacks. Code "0" passes data to success. Other codes first go to the
 * token, IP or toast handling and then to onError. Request or parsing failures are converted with
 * toXmAppException and go to onErrorDeal and then onError. The loading dialog is shown before the
 * request and dismissed on both the success and failure paths when isShowDialog is set.
 */
package live.kotlin.code.base

import android.text.TextUtils
import com.apkfuns.logutils.LogUtils
import com.drake.net.Post
import com.live.fox.utils.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import exception.toXmAppException

suspend fun BaseViewModel.postFormMapRequest(
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中...",
    path: String,
    params: Map<String, String>,
    success: (Any?) -> Unit,
    isShowErrorToast: Boolean,
    onError: (error: XmAppException) -> Unit
) {
    coroutineScope {
        if (isShowDialog) loadingChange.showDialog.value = loadingMessage
        kotlin.runCatching {
            Post<BaseEntity<Any?>>(path) {
                // entries without a value are not sent
                params.forEach {
                    it.value?.let { it1 -> param(it.key, it1) }
                }
            }.await()
        }
            .onSuccess {
                if (isShowDialog) loadingChange.dismissDialog.value = false
                try {
                    if (TextUtils.equals(it.code, "0")) {
                        success(it.data)
                    } else {
                        // Token and IP codes use their own handlers instead of the toast, but
                        // onError still runs afterwards.
                        if (it.code == XmError.TOKEN_ERROR.key || it.code == XmError.TOKEN_ERROR1.key) {
                            onTokenError(it.msg)
                        } else if (it.code == XmError.ACCOUNT_RISK_INVALID_IP.key) {
                            onIpLimitError()
                        } else {
                            if (isShowErrorToast) ToastUtils.show(it.msg)
                        }
                        // The SMS code maps to the predefined error, so the server's message is
                        // dropped; other codes keep the server's code and message, with a null
                        // code becoming "".
                        if (it.code == XmError.SMS_Xm_ERROR.key) {
                            onError(XmAppException(XmError.SMS_Xm_ERROR, null))
                        } else {
                            onError(
                                XmAppException(
                                    it.code ?: "", it.msg, ""
                                )
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // This also catches exceptions thrown by the caller's success or onError
                    // callbacks, which are then reported as errors.
                    LogUtils.d("error_api postRequest onError " + e.message)
                    val error = e.toXmAppException()
                    onErrorDeal(error, isShowErrorToast)
                    onError(error)
                }
            }
            .onFailure {
                // runCatching would otherwise swallow coroutine cancellation, so it is rethrown to
                // let cancellation propagate.
                if (it is CancellationException) throw it
                val error = it.toXmAppException()
                onErrorDeal(error, isShowErrorToast)
                onError(error)
                LogUtils.d("error_api postRequest onError " + it.message)
                // Here the dialog closes only after the callbacks have run, whereas the success
                // path closes it first.
                if (isShowDialog) loadingChange.dismissDialog.value = false
            }
    }
}
