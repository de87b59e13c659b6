/*
 * Builds a demo list of twenty rows in two view types, and posts a wallet-balance request for the
 * current user. initData hands the list to observers through bindData. Its itemViewType values 0
 * and 1 are the keys that bindItemType maps to layouts. postTest turns the params into JSON and
 * tries to encrypt them into the request body. It posts inside viewModelScope and routes response
 * codes and failures to BaseViewModel handlers and toasts. A loading dialog is shown before the
 * request and dismissed on both the success and failure paths.
 */
package live.kotlin.code.viewmodel

import api.ApiConfig
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.apkfuns.logutils.LogUtils
import com.drake.net.Post
import com.live.fox.R
import com.live.fox.data.entity.BaseInfo
import com.live.fox.manager.UserManager
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.ToastUtils
import com.live.fox.utils.AppContext
import app.livedata.SingleLiveEvent
import kotlinx.coroutines.launch
import live.kotlin.code.base.BaseViewModel
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.entity.WalletBalance
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import live.kotlin.code.viewmodel.uimodel.TestItemModel1
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import exception.toXmAppException
import net.jalvovia.HttpRequestHelper
import util.GsonHolder
import app.adapter.ItemLayout
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.ArrayList

class TestViewModel(lifecycleOwner: WeakReference<LifecycleOwner>) : BaseViewModel(lifecycleOwner) {
    /**
     * Holds the list built by initData and is created on first access.
     */
    val bindData: SingleLiveEvent<ArrayList<TestItemModel1>> by lazy {
        SingleLiveEvent()
    }
    /**
     * The keys 0 and 1 must match the itemViewType values that initData assigns, or a row has no
     * layout.
     */
    val bindItemType: ArrayList<ItemLayout> by lazy {
        ArrayList<ItemLayout>().apply {
            add(ItemLayout(0, R.layout.item_test))
            add(ItemLayout(1, R.layout.item_test1))
        }
    }

    /**
     * Even indices give type 0 rows with two texts and odd indices give type 1 rows with one, ten
     * of each; for example i=4 gives "type2 column1 txt4" and i=5 gives "type1 txt5".
     */
    fun initData() {
        val data = ArrayList<TestItemModel1>()
        for (i in 0 until 20) {
            if (i % 2 == 0) {
                val testItemModel = TestItemModel1()
                testItemModel.itemViewType = 0
                testItemModel.txt = "type2 column1 txt$i"
                testItemModel.txt2 = "type2 column2 txt$i"
                data.add(testItemModel)
            } else {
                val testItemModel = TestItemModel1()
                testItemModel.itemViewType = 1
                testItemModel.txt = "type1 txt$i"
                data.add(testItemModel)
            }
        }
        // The whole list is set once after the loop, so observers get all twenty rows in a single
        // update.
        bindData.setValue(data)
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
        }
    }

    fun postTest() {
        val url = ApiConfig.getBaseUrl() + "/center-client/center/game/getBalance"
        val params = HttpRequestHelper.buildParams()
        params["gamePlatform"] = ""
        // The uid comes from the user currently held by UserManager.
        params["uid"] = UserManager.getInstance().getUser().getUid()
        val jsonString = GsonHolder.gson.toJson(params)
        val context = AppContext.getContext()
        // With no context the dialog message is an empty string.
        val loadingMessage = context?.getString(R.string.baseLoading) ?: ""
        val isShowDialog = true
        val isShowErrorToast = true
        // The coroutine belongs to viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            if (isShowDialog) {
                loadingChange.showDialog.postValue(loadingMessage)
            }
            val mediaType = "application/json; charset=utf-8".toMediaType()
            var requestBody = RequestBody.create(mediaType, jsonString)
            // The encrypted body replaces the plain JSON one; on failure the plain body is sent
            try {
                val baseInfo: BaseInfo? = AppConfig.baseInfo
                val encryptAuth: ByteArray =
                    CodecUtils.encrypt(jsonString.toByteArray(StandardCharsets.UTF_8))
                requestBody = RequestBody.create(mediaType, encryptAuth)
            } catch (e: Exception) {
                e.stackTrace
            }

            // The outer runCatching catches anything thrown while building or awaiting the POST,
            // and those errors go to the outer onFailure.
            runCatching {
                Post<BaseEntity<List<WalletBalance>>>(url) {
                    body = requestBody
                }.await()
            }.onSuccess { entity ->
                if (isShowDialog) {
                    // The dialog is dismissed before the body is handled, so it closes even if
                    // that handling throws.
                    loadingChange.dismissDialog.postValue(false)
                }
                // The inner runCatching keeps errors in handling the response apart from network
                // errors; its onFailure does not dismiss the dialog again.
                runCatching {
                    // Only code "0" counts as success.
                    if (TextUtils.equals(entity.code, "0")) {
                        ToastUtils.show("WalletBalance ${entity.data?.size}")
                    } else {
                        val code = entity.code
                        // Token and IP-limit codes go to their BaseViewModel handlers. Every other
                        // non-zero code shows msg when isShowErrorToast is true.
                        if (code == XmError.TOKEN_ERROR.key || code == XmError.TOKEN_ERROR1.key) {
                            onTokenError(entity.msg)
                        } else if (code == XmError.ACCOUNT_RISK_INVALID_IP.key) {
                            onIpLimitError()
                        } else if (isShowErrorToast) {
                            ToastUtils.show(entity.msg)
                        }

                        // The SMS error is matched on its key; any other
                        // code becomes a generic exception, with a null code turned into "".
                        val appException = if (entity.code == XmError.SMS_Xm_ERROR.key) XmAppException(XmError.SMS_Xm_ERROR, null) else XmAppException(
                            entity.code ?: "",
                            entity.msg,
                            ""
                        )
                        // This toast runs for every non-zero code, after the branch above, so
                        // those codes can show two toasts.
                        ToastUtils.show(appException.message)
                    }
                }.onFailure { e ->
                    LogUtils.d("error_api postRequest onError ${e.message}")
                    // Errors thrown while handling the response are converted and passed to the
                    // same handler as network failures.
                    val appException = e.toXmAppException()
                    onErrorDeal(appException, isShowErrorToast)
                    ToastUtils.show(appException.message)
                }
            }.onFailure { e ->
                val appException = e.toXmAppException()
                onErrorDeal(appException, isShowErrorToast)
                ToastUtils.show(appException.message)
                LogUtils.d("error_api postRequest onError ${e.message}")
                if (isShowDialog) {
                    // On the failure path the dialog closes only after the error has been handled
                    // and shown.
                    loadingChange.dismissDialog.postValue(false)
                }
            }
        }
    }


}
