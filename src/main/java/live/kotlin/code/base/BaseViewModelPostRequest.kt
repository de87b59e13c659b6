/*
 * Sends a JSON body as an encrypted POST through the Retrofit client and routes the outcome to the
 * caller's callbacks. Steps run in order: optional loading dialog, encryption, network call, then
 * either handling of the response code or handling of the exception. A code of "0" passes
 * body.data to success. Any other code, a failed encryption or transport, or an exception thrown
 * inside success ends in onError. Every path except cancellation dismisses the dialog when
 * isShowDialog is true.
 */
package live.kotlin.code.base

import android.text.TextUtils
import com.apkfuns.logutils.LogUtils
import com.live.fox.utils.ToastUtils
import com.live.fox.utils.CodecUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import exception.toXmAppException

suspend fun BaseViewModel.postRequest(
    isShowDialog: Boolean,
    loadingMessage: String,
    jsonBody: String,
    path: String,
    success: (t: BaseEntity<*>?) -> Unit,
    isShowErrorToast: Boolean = true,
    onError: (XmAppException) -> Unit
) {
    if (isShowDialog)
        loadingChange.showDialog.i(loadingMessage)

    val type = "application/json; charset=utf-8".toMediaType()
    // Encrypt the body; the request is not sent if encryption fails
    val request = try {
        val baseInfo = AppConfig.baseInfo
        val encryptAuth = CodecUtils.encrypt(jsonBody.toByteArray(Charsets.UTF_8))
        encryptAuth.toRequestBody(type)
    } catch (e: Exception) {
        val appException = e.toXmAppException()
        onErrorDeal(appException, isShowErrorToast)
        onError.invoke(appException)
        LogUtils.d("error_api postRequest onError ${e.message}")
        if (isShowDialog)
            loadingChange.dismissDialog.i(false)
        return
    }
    val runCatching = runCatching {
        // The call runs on the IO dispatcher, off the caller's dispatcher.
        withContext(Dispatchers.IO) {
            RetrofitClientApp.instance.getLoginUrl().postRequest(request)
        }
    }
    runCatching.onSuccess { body ->
        if (isShowDialog)
            loadingChange.dismissDialog.i(false)

        // An exception thrown by success or by the code handling is reported through onError
        // instead of escaping.
        runCatching {
            if (TextUtils.equals(body.code, "0")) {
                success.invoke(body.data)
            } else {
                // Token and IP codes call their own handlers in place of the toast, and onError is
                // still invoked afterwards for every non-"0" code.
                if (body.code == XmError.TOKEN_ERROR.key || body.code == XmError.TOKEN_ERROR1.key) {
                    onTokenError(body.msg)
                } else if (body.code == XmError.ACCOUNT_RISK_INVALID_IP.key) {
                    onIpLimitError()
                } else if (isShowErrorToast) {
                    ToastUtils.show(body.msg)

                }
                if (body.code == XmError.SMS_Xm_ERROR.key) {
                    onError.invoke(XmAppException(XmError.SMS_Xm_ERROR, null))
                } else {
                    // A null code becomes "", so code "1001" with msg "x" gives
                    // XmAppException("1001", "x", "").
                    onError.invoke(XmAppException(body.code ?: "", body.msg, ""))
                }
            }

        }.onFailure {
            LogUtils.d("error_api postRequest onError ${it.message}")
            val appException = it.toXmAppException()
            onErrorDeal(appException, isShowErrorToast)
            onError.invoke(appException)
        }
    }
    runCatching.onFailure {
        // runCatching also catches coroutine cancellation. Rethrowing it keeps the cancellation
        // propagating and skips the error callbacks and the dialog dismissal.
        if (it is CancellationException) throw it
        val appException = it.toXmAppException()
        onErrorDeal(appException, isShowErrorToast)
        onError.invoke(appException)
        LogUtils.d("error_api postRequest onError ${it.message}")
        if (isShowDialog)
            loadingChange.dismissDialog.i(false)
    }
}
