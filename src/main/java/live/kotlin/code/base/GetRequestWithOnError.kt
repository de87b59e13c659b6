/*
 * Runs the same GET flow as the overload without onError, but also hands every non-zero code and
 * every caught failure other than cancellation to onError as an XmAppException. A non-zero code
 * first gets its side effect: token handling, IP-limit handling or an optional toast. A second
 * match then picks the exception. SMS_Xm_ERROR becomes an exception typed by XmError, and any
 * other code becomes one built from its code and msg.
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

/**
 * Every failure path but a cancellation ends in onError, after the loading dialog is dismissed.
 */
inline fun <reified T : Any>  BaseViewModel.getRequest(
    isShowDialog: Boolean,
    loadingMessage: String,
    path: String,
    params: MutableMap<String, String>?,
    crossinline success: (T?) -> Unit,
    isShowErrorToast: Boolean,
    crossinline onError: (XmAppException) -> Unit
) {
    viewModelScope.launch {
        if (isShowDialog) loadingChange.showDialog.postValue(loadingMessage)

        runCatching {
            Get<BaseEntity<T?>>(path) {
                params?.forEach { (key, value) -> param(key, value) }
            }.await()
        }.onSuccess { res ->
            loadingChange.dismissDialog.postValue(false)
            // The try also covers success and onError, so an exception thrown by either callback
            // is converted and reported as well. An exception thrown by onError in the second when
            // reaches onError a second time.
            try {
                res.let {
                    if (TextUtils.equals(it.code, "0")) {
                        success(it.data)
                    } else {
                        when(it.code){
                            XmError.TOKEN_ERROR.key,XmError.TOKEN_ERROR1.key -> onTokenError(it.msg)
                            XmError.ACCOUNT_RISK_INVALID_IP.key -> onIpLimitError()
                            else -> if (isShowErrorToast) ToastUtils.show(it.msg)
                        }
                        // A null code is passed as an empty string, so the generic exception is
                        // never built with a null code.
                        when(it.code){
                            XmError.SMS_Xm_ERROR.key -> onError(XmAppException(XmError.SMS_Xm_ERROR, null))
                            else -> onError(XmAppException(it.code ?: "", it.msg, ""))
                        }
                    }
                }
            } catch (e: Throwable) {
                e.toXmAppException().apply {
                    if (isShowErrorToast)ToastUtils.show(this.message)
                    onErrorDeal(this,isShowErrorToast)
                    onError(this)
                    LogUtils.d("error_api getRequest ${e.message}")
                }
            }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Skipped when the coroutine is cancelled, so in that case no dismiss, toast,
            // onErrorDeal or onError runs.
            loadingChange.dismissDialog.postValue(false)
            LogUtils.d("error_api getRequest ${e.message} ")
            e.toXmAppException().apply {
                if (isShowErrorToast) ToastUtils.show(e.message)
                onErrorDeal(this, isShowErrorToast)
                onError(this)
            }
        }
    }
}
