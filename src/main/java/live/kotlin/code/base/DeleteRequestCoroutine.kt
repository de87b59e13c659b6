/*
 * Runs one DELETE call inside the caller's coroutine scope and turns its outcome into callbacks.
 * It optionally raises the model's loading dialog, awaits a BaseEntity response, dismisses the
 * dialog, then branches on the response code. Code "0" passes data to success; token and IP-limit
 * codes go to the model's handlers; other codes may toast. Every nonzero code then reaches
 * onError. Network failures, and exceptions thrown while handling a response (including inside
 * success), become XmAppException and go to onErrorDeal and onError.
 */
package live.kotlin.code.base

import android.text.TextUtils
import com.apkfuns.logutils.LogUtils
import com.drake.net.Delete
import com.live.fox.utils.ToastUtils
import exception.toXmAppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError

/**
 * Body of [BaseViewModel.deleteRequest]: sends a DELETE request to [path] with [params] and routes
 * the `BaseEntity` result by its code to [success] or [onError].
 */
class DeleteRequestCoroutine(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val loadingMessage: String?,
    private val path: String,
    private val params: Map<String, String>?,
    private val success: (data: Any?) -> Unit,
    private val isShowErrorToast: Boolean,
    private val onError: (error: XmAppException) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (isShowDialog) {
            model.loadingChange.showDialog.value = loadingMessage
        }
        runCatching {
            scope.Delete<BaseEntity<Any?>>(path, block = DeleteParamsBuilder(params)).await()
        }.onSuccess {
            // The dismiss event fires on every completed response, even when isShowDialog was
            // false.
            model.loadingChange.dismissDialog.value = false
            kotlin.runCatching {
                val code = it.code
                // A null code is not equal to "0", so it takes the error branch and reaches
                // onError with an empty-string code.
                if (TextUtils.equals(code, "0")) {
                    success(it.data)
                } else {
                    if (it.code == XmError.TOKEN_ERROR.key || it.code == XmError.TOKEN_ERROR1.key) {
                        model.onTokenError(it.msg)
                    } else if (it.code == XmError.ACCOUNT_RISK_INVALID_IP.key) {
                        model.onIpLimitError()
                    } else {
                        if (isShowErrorToast) {
                            ToastUtils.showToast(it.msg)
                        }
                    }
                    // This check runs after the handler branch above, so token and IP-limit errors
                    // still reach onError as well.
                    if (it.code == XmError.SMS_Xm_ERROR.key) {
                        onError(XmAppException(XmError.SMS_Xm_ERROR, null))
                    } else {
                        onError(XmAppException(it.code ?: "", it.msg, ""))
                    }
                }
            }.onFailure { t ->
                val error = it.let { t.toXmAppException() }
                model.onErrorDeal(error, isShowErrorToast)
                onError(error)
                LogUtils.d("error_api getRequest " + t.message)
            }
        }.onFailure {
            // Cancellation is rethrown so the scope's cancellation propagates instead of being
            // reported to onError as a request failure.
            if (it is CancellationException) throw it
            model.loadingChange.dismissDialog.value = false
            LogUtils.d("error_api getRequest ${it.message} ")
            val error = it.toXmAppException()
            if (isShowErrorToast) {
                ToastUtils.showToast(it.message)
            }
            model.onErrorDeal(error, isShowErrorToast)
            onError(error)
        }
    }
}
