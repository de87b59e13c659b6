/*
 * Runs an agent commission exchange screen. Two observable strings hold the available commission
 * and the amount the user typed. Click handling checks the amount, asks for confirmation in a
 * dialog, and then calls proxyExchange to post the withdrawal request. A reply with code "0" opens
 * the withdrawal record screen and finishes the current activity. Other codes go to token,
 * IP-limit or toast handling, and the loading dialog is dismissed on both the reply and the
 * failure paths.
 */
package live.kotlin.code.viewmodel

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import api.ApiConfig
import com.live.fox.utils.AppContext
import com.apkfuns.logutils.LogUtils
import com.drake.net.Post
import com.live.fox.R
import com.live.fox.manager.UserManager
import com.live.fox.ui.usdthome.cp.BindPhoneDialog
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.ToastUtils
import live.kotlin.code.base.BaseViewModel
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import live.kotlin.code.ui.wallet.WithdrawalRecord
import app.livedata.SingleLiveEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import net.jalvovia.HttpRequestHelper
import exception.toXmAppException
import format.MoneyFormatter
import util.GsonHolder
import util.NumberParser
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets

class ProxyExchangeViewModel(lifecycleOwner: WeakReference<LifecycleOwner>) :

    BaseViewModel(lifecycleOwner) {

    /**
     * The available commission. It is the upper limit for the typed amount and the source for the
     * "all" button. Nothing in this class assigns it.
     */
    val bindCurrentCommission: SingleLiveEvent<String> by lazy { SingleLiveEvent("") }
    /**
     * The amount the user typed. It is cleared by the delete icon and sent as goldCoin in the
     * request.
     */
    val bindCommissionInputMoney: SingleLiveEvent<String> by lazy { SingleLiveEvent("") }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_dlduihuan_delete -> {
                bindCommissionInputMoney.value = ""
            }
            R.id.bt_dlduihuan -> {
                // TextUtils.isEmpty treats both null and "" as empty, so neither one reaches the
                // request.
                if (TextUtils.isEmpty(bindCommissionInputMoney.value)) {
                    ToastUtils.show(
                        AppContext.getContext()?.getString(R.string.pleaseduihuannum) ?: ""
                    )
                    return
                }
                // Both strings are compared as doubles. For example, an input of "150" against a
                // commission of "100" gives 150 > 100, so the exchange is refused.
                if (NumberParser.parseDoubleSafe(bindCommissionInputMoney.value)
                    > NumberParser.parseDoubleSafe(bindCurrentCommission.value)
                ) {
                    showToastTip(
                        false,
                        AppContext.getContext()?.getString(R.string.duihuangBigger) ?: ""
                    )

                    return
                }
                // If the activity reference is gone, the click returns without showing a dialog.
                val dialog = BindPhoneDialog(
                    getActivity()?.get() ?: return,
                    AppContext.getContext()?.getString(R.string.sureduihuanjine) ?: "",
                    bindCommissionInputMoney.value
                )
                dialog.apply {
                    // Confirming sends the request first and then closes the dialog.
                    this.confirmListener = BindPhoneDialog.CpRoundCallback {
                        this@ProxyExchangeViewModel.proxyExchange()
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
            R.id.tv_dlduihuan_all -> {
                // Copies the formatted full commission into the input. A null commission leaves
                // the input null.
                bindCommissionInputMoney.value =
                    bindCurrentCommission.value?.let { MoneyFormatter.format(it) }
            }
        }
    }

    fun proxyExchange() {
        val url = ApiConfig.getBaseUrl() + "/proxy-client/proxy/withdraw"
        val hashMap = HttpRequestHelper.buildParams()
        // The amount and uid are sent as strings, and withdrawType is fixed at 1.
        hashMap["withdrawType"] = 1
        hashMap["goldCoin"] = bindCommissionInputMoney.value.orEmpty()
        hashMap["uid"] = UserManager.getInstance().getUser().uid.toString()

        val baseloading = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""
        // The map is serialized here, so the request carries the values read at the moment of the
        // call.
        val params = GsonHolder.gson.toJson(hashMap)

        launchRequest {
            // Both flags are fixed to true, so the loading dialog and error toasts always apply in
            // this request.
            val isShowDialog = true
            val isShowErrorToast = true

            if (isShowDialog) loadingChange.showDialog.postValue(baseloading)
            val type = "application/json; charset=utf-8".toMediaTypeOrNull()
            var body = RequestBody.create(type, params)
            // Send the encrypted payload; the plain JSON body stays if encryption fails.
            try {
                val encryptAuth = CodecUtils.encrypt(params.toByteArray(StandardCharsets.UTF_8))
                body = RequestBody.create(type, encryptAuth)
            } catch (e: Exception) {
                e.stackTrace
            }
            // runCatching turns network or parsing failures into a failed Result, which leaves
            // baseEntity null and sends control to the else branch.
            val result = runCatching {
                Post<BaseEntity<Any>>(url) {
                    this.body = body
                }.await()
            }
            val baseEntity = result.getOrNull()

            if (baseEntity != null) {
                if (isShowDialog) loadingChange.dismissDialog.postValue(false)
                try {
                    // Code "0" is the only success case, and the returned data is not used.
                    if (TextUtils.equals(baseEntity.code, "0")) {
                        baseEntity.data
                        val context = getActivity()?.get()
                        val intent = Intent(context, WithdrawalRecord::class.java)
                        // Marks the record screen with the integer extra 1 before this screen is
                        // finished.
                        intent.putExtra("WithdrawalRecord tag", 1);
                        context?.startActivity(intent)
                        finishActivity()
                    } else {
                        // Token errors and IP-risk errors have their own handlers. Any other code
                        // shows the server message as a toast.
                        when (baseEntity.code) {
                            XmError.TOKEN_ERROR.key, XmError.TOKEN_ERROR1.key -> {
                                onTokenError(baseEntity.msg)
                            }
                            XmError.ACCOUNT_RISK_INVALID_IP.key -> {
                                onIpLimitError()
                            }
                            else -> {
                                if (isShowErrorToast) {
                                    ToastUtils.show(baseEntity.msg)
                                }
                            }
                        }
                        if (baseEntity.code == XmError.SMS_Xm_ERROR.key) {
                            XmAppException(XmError.SMS_Xm_ERROR, null)
                        } else {
                            XmAppException(
                                baseEntity.code ?: "",
                                baseEntity.msg, ""
                            )
                        }
                    }
                } catch (throwable: Throwable) {
                    // Any throwable raised while handling the reply is logged and passed to
                    // onErrorDeal.
                    com.apkfuns.logutils.LogUtils.d("error_api postRequest onError ${throwable.message}")
                    onErrorDeal(throwable.toXmAppException(), isShowErrorToast)
                }
            } else {
                // On failure, the error goes to onErrorDeal and is logged before the loading
                // dialog is dismissed.
                result.onFailure { throwable ->
                    onErrorDeal(throwable.toXmAppException(), isShowErrorToast)
                    com.apkfuns.logutils.LogUtils.d("error_api postRequest onError ${throwable.message}")
                    if (isShowDialog) loadingChange.dismissDialog.postValue(false)
                }
            }
        }
    }
}
