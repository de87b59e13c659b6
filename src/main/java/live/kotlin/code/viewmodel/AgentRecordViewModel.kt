/*
 * Fetches the current user's agent withdrawal records page by page from the server and exposes
 * them as LiveData for a refreshable, load-more list. The refresh listener resets the page to 0
 * and the load-more listener asks for the page after the last one loaded. Each reply is wrapped
 * into item models that either replace the list (page 0) or are appended to it. Every outcome,
 * success or failure, ends in checkRecord, which stops both indicators and picks the list status.
 * requestType and withdrawType shape the query, so they should be set before the first request.
 */
package live.kotlin.code.viewmodel

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiConfig
import app.adapter.ItemLayout
import app.livedata.SingleLiveEvent
import com.live.fox.utils.AppContext
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.drake.net.Post
import com.live.fox.R
import com.live.fox.manager.UserManager
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.ToastUtils
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import config.AppConfig
import exception.toXmAppException
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import live.kotlin.code.base.BaseViewModel
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.entity.WithDrawRecordModel
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel
import net.jalvovia.HttpRequestHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import util.GsonHolder

class AgentRecordViewModel(lifecycleOwner: WeakReference<LifecycleOwner>) : BaseViewModel(lifecycleOwner) {

    /**
     * A value of -1 sends no "status" parameter at all; any other value is sent as the status
     * filter.
     */
    var requestType = 0
    var withdrawType = 1

    val mPageSize = 20
    /**
     * Updated only after a reply with code "0", so a failed load-more asks for the same page again
     * next time: with page 2 loaded and page 3 failing, the next load-more still requests 3.
     */
    var mCurrentPage = 0

    /**
     * Starts at 1, the same value set for a full-screen load; checkRecord later sets 2 for an
     * empty list and 4 otherwise.
     */
    val bindRvStatus by lazy { MutableLiveData(1) }

    val bindRecordData by lazy { SingleLiveEvent<ArrayList<AgentRecordItemModel>>() }

    val bindItemType by lazy {
        arrayListOf(
            ItemLayout(0, R.layout.item_agent_withdraw_record),
            ItemLayout(1, R.layout.item_agent_withdraw_record_title),
            ItemLayout(2, R.layout.view_empty)
        )
    }

    /**
     * The position is looked up in bindRecordData, so adapter positions must match that list. Only
     * failed records react, and an unset flag counts as false, so the first click sets it to true.
     */
    val bindItemListener = OnItemClickListener { _, _, position ->
        val item = bindRecordData.value?.getOrNull(position)
        if (item != null) {
            when {
                item.withdrawalRecord?.isFail == true -> {
                    item.bindFailReasonShow.value = (item.bindFailReasonShow.value ?: false).not()
                }
            }
        }
    }

    val bindRecordRefreshState by lazy { SingleLiveEvent<Boolean>() }
    val bindRecordLoadMoreState by lazy { MutableLiveData<Boolean>() }
    val bindRecordLoadMoreEnable by lazy { MutableLiveData(false) }

    /**
     * The page counter is reset here, and the request itself defaults to page 0, so the reply
     * replaces the list rather than appending to it.
     */
    val bindRecordRefreshListener = OnRefreshListener {
        bindRecordRefreshState.value = true
        mCurrentPage = 0
        requestAgentWithdrawRecord()
    }

    val bindRecordLoadMoreListener = OnLoadMoreListener {
        requestAgentWithdrawRecord(mCurrentPage + 1)
    }

    /**
     * Called on every path of the request, so neither the refresh nor the load-more indicator is
     * left running.
     */
    private fun checkRecord() {
        bindRecordRefreshState.value = false
        bindRecordLoadMoreState.value = false
        val isEmpty = (bindRecordData.value?.size ?: 0) == 0
        bindRvStatus.value = if (isEmpty) 2 else 4
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {

        }

    }

    fun requestAgentWithdrawRecord(page: Int = 0, isNeedShowFullLoading: Boolean = false) {

        // Clears the current list first, so a full reload never shows stale rows under the loading
        // state.
        if (isNeedShowFullLoading) {
            bindRecordData.value = arrayListOf()
            bindRvStatus.value = 1
        }

        val parm = HttpRequestHelper.buildParams()
        parm["page"] = page
        parm["pageSize"] = mPageSize
        if (requestType != -1) {
            parm["status"] = requestType
        }
        parm["uid"] = UserManager.getInstance().getUser().uid
        parm["withdrawType"] = withdrawType

        val path = ApiConfig.getBaseUrl() + "/proxy-client/proxy/queryWithdrawRecord"
        val loadingMessage = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""
        val jsonBody = GsonHolder.gson.toJson(parm)
        val isShowDialog = false
        val isShowErrorToast = true

        viewModelScope.launch {
            if (isShowDialog) {
                loadingChange.showDialog.postValue(loadingMessage)
            }
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The unencrypted JSON body is kept as the fallback when encryption throws.
            var newBody = RequestBody.create(mediaType, jsonBody)
            // The body is sent encrypted; the plain JSON body stays if encryption fails
            try {
                val baseInfo = AppConfig.baseInfo
                val encryptAuth = CodecUtils.encrypt(jsonBody.toByteArray(Charsets.UTF_8))
                newBody = RequestBody.create(mediaType, encryptAuth)
            } catch (e: Exception) {
                e.stackTrace
            }
            // The outer runCatching catches network and parsing failures, while the inner one
            // catches errors thrown while handling a reply that did arrive.
            runCatching {
                Post<BaseEntity<MutableList<WithDrawRecordModel.WithDrawRecord>>>(path) {
                    body = newBody
                }.await()
            }.onSuccess { entity ->
                if (isShowDialog) {
                    loadingChange.dismissDialog.postValue(false)
                }
                runCatching {
                    if (TextUtils.equals(entity.code, "0")) {
                        val data = entity.data
                        mCurrentPage = page
                        val models = ArrayList<AgentRecordItemModel>()

                        data?.forEach {
                            val item = AgentRecordItemModel()
                            item.withdrawalRecord = it
                            models.add(item)
                        }

                        // Load-more stays enabled only for a full page: 20 items enable it and 7
                        // disable it. A last page of exactly 20 therefore leads to one further
                        // request that comes back empty and turns it off.
                        bindRecordLoadMoreEnable.value = models.size == mPageSize

                        if (page == 0) {
                            bindRecordData.value = models
                        }
                        else {
                            val curData = bindRecordData.value
                            if (curData != null) {
                                curData.addAll(models)
                                bindRecordData.value = curData
                            }
                            else {
                                bindRecordData.value = models
                            }
                        }

                        checkRecord()
                    } else {
                        // Token errors and IP-limit errors go to their own handlers. Any other
                        // non-zero code only shows the server message as a toast.
                        when (entity.code) {
                            XmError.TOKEN_ERROR.key, XmError.TOKEN_ERROR1.key -> onTokenError(entity.msg)
                            XmError.ACCOUNT_RISK_INVALID_IP.key -> onIpLimitError()
                            else -> if (isShowErrorToast) ToastUtils.showShort(entity.msg)
                        }
                        if (entity.code == XmError.SMS_Xm_ERROR.key) {
                            XmAppException(XmError.SMS_Xm_ERROR, null)
                        } else {
                            XmAppException(entity.code ?: "", entity.msg, "")
                        }
                        checkRecord()
                    }
                }.onFailure { e ->
                    LogUtils.d("error_api postRequest onError " + e.message)
                    onErrorDeal(e.toXmAppException(), isShowErrorToast)
                    checkRecord()
                }
            }.onFailure { e ->
                onErrorDeal(e.toXmAppException(), isShowErrorToast)
                checkRecord()
                LogUtils.d("error_api postRequest onError " + e.message)
                if (isShowDialog) {
                    loadingChange.dismissDialog.postValue(false)
                }
            }
        }
    }
}
