/*
 * Sends a POST with a JSON body to path for a BaseViewModel, showing and hiding the model's
 * loading dialog around the call. The body sits in a Ref so it can be swapped for encrypted bytes
 * before BaseViewModelPostRequestBodyLambda hands it to BaseViewModelPostRequestCoroutine on the
 * IO dispatcher. Code "0" goes to success; other codes or thrown errors end in onError.
 */
package live.kotlin.code.base

import android.text.TextUtils
import com.apkfuns.logutils.LogUtils
import com.live.fox.data.entity.BaseInfo
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.ToastUtils
import config.AppConfig
import exception.toXmAppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref

internal class BaseViewModelPostMapRequest(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val loadingMessage: String,
    private val jsonBody: String,
    private val path: String,
    private val success: (Any?) -> Unit,
    private val isShowErrorToast: Boolean,
    private val onError: (XmAppException) -> Unit
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        if (isShowDialog) model.loadingChange.showDialog.postValue(loadingMessage)
        val media = "application/json; charset=utf-8".toMediaTypeOrNull()
        val bodyre = Ref.ObjectRef<RequestBody>()
        bodyre.element = RequestBody.create(media, jsonBody)
        // The plain JSON body stays in place if encryption fails.
        try {
            val baseInfo: BaseInfo = AppConfig.baseInfo
            val bodyEncrypt = CodecUtils.encrypt(jsonBody.toByteArray(StandardCharsets.UTF_8))
            bodyre.element = RequestBody.create(media, bodyEncrypt)
        } catch (ex: Exception) {
            ex.stackTrace
        }
        runCatching({
            val block = BaseViewModelPostRequestBodyLambda(bodyre)
            // The request runs under a fresh SupervisorJob, so its failure does not cancel scope,
            // and await rethrows that failure into the outer runCatching.
            scope.async(Dispatchers.IO + SupervisorJob()) {
                BaseViewModelPostRequestCoroutine(path, null, block).invokeSuspend(this)
            }.await()
        }).onSuccess {
            if (isShowDialog) model.loadingChange.dismissDialog.postValue(false)
            runCatching {
                // TextUtils.equals treats a null code as not equal to "0", so a response with no
                // code takes the error branch.
                if (TextUtils.equals(it.code, "0")) {
                    success(it.data)
                } else {
                    when (it.code) {
                        // Token and IP-limit codes go to the model's handlers instead of a toast;
                        // onError still runs below for every non-zero code.
                        XmError.TOKEN_ERROR.key, XmError.TOKEN_ERROR1.key -> model.onTokenError(it.msg)
                        XmError.ACCOUNT_RISK_INVALID_IP.key -> model.onIpLimitError()
                        else -> if (isShowErrorToast) ToastUtils.show(it.msg)
                    }
                    // The SMS code keeps its own XmError entry; other codes are wrapped with their
                    // message, and a null code becomes an empty string.
                    if (it.code == XmError.SMS_Xm_ERROR.key) {
                        onError(XmAppException(XmError.SMS_Xm_ERROR, null))
                    } else {
                        onError(XmAppException(it.code ?: "", it.msg, ""))
                    }
                }
            }.onFailure { e ->
                LogUtils.d("error_api postRequest onError " + e.message)
                // Reached when success or a handler throws; the dialog is already dismissed here,
                // so only the error is reported.
                val ep = e.toXmAppException()
                model.onErrorDeal(ep, isShowErrorToast)
                onError(ep)
            }
        }.onFailure {
            // Cancellation is rethrown so the caller's coroutine stops instead of reporting it as
            // an API error.
            if (it is CancellationException) throw it
            val ep = it.toXmAppException()
            model.onErrorDeal(ep, isShowErrorToast)
            onError(ep)
            LogUtils.d("error_api postRequest onError " + it.message)
            if (isShowDialog) model.loadingChange.dismissDialog.postValue(false)
        }
    }
}
