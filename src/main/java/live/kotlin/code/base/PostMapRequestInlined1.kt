/*
 * Posts a JSON string to a path and turns the reply into callbacks on a BaseViewModel. The body is
 * encrypted with CodecUtils when possible, and a loading dialog is shown before the call and
 * dismissed afterwards when isShowDialog is set. A reply whose code is "0" hands its data to
 * success. Token and IP-risk codes go to the view model's handlers, and other codes may show a
 * toast.
 */
package live.kotlin.code.base

import android.text.TextUtils
import exception.toXmAppException
import com.apkfuns.logutils.LogUtils
import com.drake.net.Post
import com.live.fox.data.entity.BaseInfo
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.ToastUtils
import config.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.nio.charset.StandardCharsets

class PostMapRequestInlined1<T : Any>(
    private val isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val loadingMessage: String,
    private val jsonBody: String,
    private val path: String,
    private val success: (T?) -> Unit,
    private val isShowErrorToast: Boolean
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        if (isShowDialog) {
            viewModel.loadingChange.showDialog.emit(loadingMessage)
        }
        // The same JSON media type labels the request whether the body stays plain text or is
        // encrypted.
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        var requestBody =
            jsonBody.toRequestBody(mediaType)
        try {
            val baseInfo: BaseInfo = AppConfig.baseInfo
            // 加密失败时沿用明文请求体
            requestBody = CodecUtils.encrypt(jsonBody.toByteArray(StandardCharsets.UTF_8))
                .toRequestBody(mediaType)
        } catch (e: Exception) {
            e.stackTrace
        }
        // Any failure of the request or of await is captured here and handled by the onFailure
        // branch further down.
        val result = runCatching {
            scope.Post<BaseEntity>(path) { body = requestBody }.await()
        }
        result.onSuccess { data ->
            val entity = (data as BaseEntity)
            // The dialog is dismissed before the reply is inspected, so it closes even when the
            // handling below throws.
            if (isShowDialog) {
                viewModel.loadingChange.dismissDialog.emit(false)
            }
            // Exceptions thrown while handling the reply, including those from the success
            // callback, are logged and sent to onErrorDeal.
            runCatching {
                if (TextUtils.equals(entity.code, "0")) {
                    success(entity.data as T?)
                } else {
                    // For example, a code equal to TOKEN_ERROR.key calls onTokenError(entity.msg)
                    // and shows no toast, while an unknown code shows entity.msg only if
                    // isShowErrorToast is set.
                    when (entity.code) {
                        in arrayOf(XmError.TOKEN_ERROR.key, XmError.TOKEN_ERROR1.key) -> {
                            viewModel.onTokenError(entity.msg)
                        }
                        XmError.ACCOUNT_RISK_INVALID_IP.key -> {
                            viewModel.onIpLimitError()
                        }
                        else -> {
                            // 处理接口返回错误
                            if (isShowErrorToast) {
                                ToastUtils.showToast(entity.msg)
                            }
                        }
                    }

                    if (entity.code == XmError.SMS_Xm_ERROR.key) {
                        XmAppException(XmError.SMS_Xm_ERROR, null)
                    } else {
                        XmAppException(entity.code ?: "", entity.msg, "")
                    }
                }
            }.onFailure {
                LogUtils.d("error_api postRequest onError ${it.message}")
                viewModel.onErrorDeal(it.toXmAppException(), isShowErrorToast)
            }
        }
        result.onFailure {
            // Cancellation is rethrown so that the coroutine stops normally and is not reported as
            // an API error.
            if (it is CancellationException) throw it
            val error = it.toXmAppException()
            viewModel.onErrorDeal(error, isShowErrorToast)
            LogUtils.d("error_api postRequest onError ${it.message}")
            if (isShowDialog) {
                // 只有弹出了dialog的情况，才进行关闭，没弹出dialog进行请求时不用关闭dialog
                viewModel.loadingChange.dismissDialog.emit(false)
            }
        }
    }
}
