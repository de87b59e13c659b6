package live.kotlin.code.base

import android.text.TextUtils
import com.apkfuns.logutils.LogUtils
import com.drake.net.Post
import com.live.fox.data.entity.BaseInfo
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.ToastUtils
import config.AppConfig
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.coroutineScope
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

suspend fun BaseViewModel.postRequest(
    isShowDialog: Boolean,
    loadingMessage: String,
    jsonBody: String,
    path: String,
    success: (d: Any?) -> Unit,
    isShowErrorToast: Boolean
) {
    if (isShowDialog) {
        loadingChange.showDialog.postValue(loadingMessage)
    }
    val type = "application/json; charset=utf-8".toMediaTypeOrNull()
    var newBody = RequestBody.create(type, jsonBody)
    try {
        val info: BaseInfo? = AppConfig.info
        // Falls back to the plain JSON body if encryption fails
        val encodeTagData: ByteArray = CodecUtils.encryptAuth(jsonBody.toByteArray(StandardCharsets.UTF_8))
        newBody = RequestBody.create(type, encodeTagData)
    } catch (e: Exception) {
        e.stackTrace
    }
    val httpResult = kotlin.runCatching {
        coroutineScope {
            Post<BaseEntity>(path) {
                body = newBody
            }.await()
        }
    }
    httpResult.onSuccess {
        if (isShowDialog) {
            loadingChange.dismissDialog.postValue(false)
        }
        kotlin.runCatching {
            if (TextUtils.equals(it.code, "0")) {
                success(it.data)
            } else {
                when (it.code) {
                    XmError.TOKEN_ERROR.key, XmError.TOKEN_ERROR1.key -> {
                        onTokenError(it.msg)
                    }
                    XmError.ACCOUNT_RISK_INVALID_IP.key -> {
                        onIpLimitError()
                    }
                    else -> {
                        if (isShowErrorToast) {
                            //如果只是IP错误就不弹提示
                            ToastUtils.show(it.msg)
                        }

                    }
                }
                // The matching exception is only created, not thrown
                if (it.code == XmError.SMS_Xm_ERROR.value) {
                    XmAppException(XmError.SMS_Xm_ERROR, null)
                } else {
                    XmAppException(it.code ?: "", it.msg, "")
                }
            }
        }.onFailure { e ->
            LogUtils.d("error_api postRequest onError ${e.message}")
            //网络错误/后台错误/解析异常
            onErrorDeal(e.toError(), isShowErrorToast)
        }
    }
    httpResult.onFailure {
        //网络错误/后台错误/解析异常
        onErrorDeal(it.toError(), isShowErrorToast)
        LogUtils.d("error_api postRequest onError ${it.message}")
        if (isShowDialog) {
            loadingChange.dismissDialog.postValue(false)
        }
    }

}
