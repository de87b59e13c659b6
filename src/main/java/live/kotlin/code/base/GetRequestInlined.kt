/*
 * Adds a GET helper to BaseViewModel that runs in viewModelScope, optionally shows a loading
 * dialog, fetches a BaseEntity wrapping T from path with params as query parameters, and passes
 * its data to success when the code is "0". Other codes go to onTokenError, onIpLimitError or an
 * optional toast. Thrown errors are turned into XmAppException and given to onErrorDeal. The
 * dialog is dismissed on every outcome except cancellation.
 */
package live.kotlin.code.base

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.apkfuns.logutils.LogUtils
import com.drake.net.Get
import com.live.fox.utils.ToastUtils
import exception.toXmAppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError

inline fun <reified T : Any> BaseViewModel.getRequest(
    isShowDialog: Boolean,
    loadingMessage: String,
    path: String,
    params: MutableMap<String, String>?,
    crossinline success: (T?) -> Unit,
    isShowErrorToast: Boolean
) {
    viewModelScope.launch {
        if (isShowDialog) loadingChange.showDialog.postValue(loadingMessage)

        // runCatching wraps only the request and its await, so a network failure reaches
        // onFailure, while anything thrown while handling the response is caught by the try below.
        runCatching {
            Get<BaseEntity<T?>>(path) {
                params?.forEach { (key, value) -> param(key, value) }
            }.await()
        }.onSuccess { res ->
            loadingChange.dismissDialog.postValue(false)
            try {
                res.let {
                    // TextUtils.equals is null-safe: a null code does not equal "0", so it takes
                    // the error branch.
                    if (TextUtils.equals(it.code, "0")) {
                        success(it.data)
                    } else {
                        when(it.code){
                            XmError.TOKEN_ERROR.key,XmError.TOKEN_ERROR1.key -> onTokenError(it.msg)
                            XmError.ACCOUNT_RISK_INVALID_IP.key -> onIpLimitError()
                            else -> if (isShowErrorToast) ToastUtils.show(it.msg)
                        }
                        // the error is built but not handed to any callback here
                        when(it.code){
                            XmError.SMS_Xm_ERROR.key -> XmAppException(XmError.SMS_Xm_ERROR, null)
                            else -> XmAppException(it.code ?: "", it.msg, "")
                        }
                    }
                }
            } catch (e: Throwable) {
                e.toXmAppException().apply {
                    if (isShowErrorToast)ToastUtils.show(this.message)
                    onErrorDeal(this,isShowErrorToast)
                    LogUtils.d("error_api getRequest ${e.message}")
                }
            }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Only failures other than cancellation get here, because a CancellationException
            // caught by runCatching is rethrown first so the coroutine stays cancelled.
            loadingChange.dismissDialog.postValue(false)
            LogUtils.d("error_api getRequest ${e.message} ")
            e.toXmAppException().apply {
                if (isShowErrorToast) ToastUtils.show(e.message)
                onErrorDeal(this, isShowErrorToast)
            }
        }
    }
}
