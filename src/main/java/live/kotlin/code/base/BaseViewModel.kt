/*
 * Base ViewModel that tracks the lifecycle owners it is attached to, sends HTTP requests in its
 * own coroutine scope, and turns each response envelope into a success or an error callback.
 * Lifecycle events drive attachment: ON_RESUME adds or reselects an owner, while ON_PAUSE of a
 * finishing activity and ON_DESTROY detach it. When no owner remains, the model removes itself
 * from the activity's ViewModelStore and runs resDestroy once. The request helpers build a Get,
 * Post or Delete deferred and pass it to sendRequest, which wraps the call in the loading dialog
 * events, sends the envelope to dealSuc and sends failures to onErrorDeal. Token errors force a
 * logout, and other errors can show a toast.
 */
package live.kotlin.code.base

import com.live.fox.ForceLogoutHelper
import app.adapter.ClickableItem
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.live.fox.utils.AppContext
import com.apkfuns.logutils.LogUtils
import com.drake.engine.base.EngineActivity
import com.drake.net.Delete
import com.drake.net.Get
import com.drake.net.Post
import com.live.fox.common.JsonCallback
import com.live.fox.R
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.manager.UserManager
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.StringUtils
import com.live.fox.utils.ToastUtils
import app.dialog.CustomToast
import net.jalvovia.HttpRequestHelper
import exception.toXmAppException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import util.GsonHolder

/**
 * lifecycleOwner is the owner currently in use. Attaching, detaching and the fallback in
 * preResDestroy reassign it, so it can change between calls.
 */
open class BaseViewModel(open var lifecycleOwner: WeakReference<LifecycleOwner>?) : ViewModel(),
    ClickableItem, LifecycleObserver {
    /**
     * Holds the ids of views passed to onClick, each id only once. It is cleared when the last
     * owner detaches.
     */
    private val clickIds = ArrayList<Int>()
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }
    val isOverLogin = SingleLiveEvent<Boolean>()
    var lastOverLoginTime = 0L
    /**
     * Guard that makes resDestroy run its body only once per instance.
     */
    var isResDestory = false
    /**
     * Resolves from the current owner. An activity owner is wrapped as it is, and a fragment owner
     * yields its host activity, which is null while the fragment is not attached. Any other owner,
     * or a cleared reference, gives null.
     */
    fun getActivity(): WeakReference<FragmentActivity>? {
        return if (lifecycleOwner?.get() is FragmentActivity) {
            WeakReference(lifecycleOwner?.get() as FragmentActivity)
        } else if (lifecycleOwner?.get() is Fragment) {
            WeakReference((lifecycleOwner?.get() as Fragment).activity)
        } else null
    }

    fun getFragment(): WeakReference<Fragment>? {
        return if (lifecycleOwner?.get() is Fragment) {
            WeakReference(lifecycleOwner?.get() as Fragment)
        } else if (lifecycleOwner?.get() is DialogFragment) {
            WeakReference(lifecycleOwner?.get() as DialogFragment)
        } else null
    }

    /**
     * Reads itemViewType, which starts at 0.
     */
    override val itemType: Int
        get() = itemViewType

    override fun getClickViewIds(): ArrayList<Int>? {
        return null

    }

    override fun setPosition(itemType: Int, position: Int) {

    }

    /**
     * Subclasses can override this to handle clicks. Calling super keeps the id recorded.
     */
    open fun onClick(v: View) {
        if (!clickIds.contains(v.id)) {
            clickIds.add(v.id)
        }
    }

    /**
     * Events the UI observes. showDialog carries the message to display, and dismissDialog asks
     * for the dialog to be hidden.
     */
    inner class UiLoadingChange {
        val showDialog: SingleLiveEvent<String> by lazy {
            SingleLiveEvent<String>()
        }
        val dismissDialog: SingleLiveEvent<Boolean> by lazy {
            SingleLiveEvent<Boolean>()
        }
    }

    /**
     * Because every resume attaches the owner, the owner that resumed last becomes lifecycleOwner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume(owner: LifecycleOwner) {
        isPause = false
        attouchLifecycleOwner(owner)
    }

    /**
     * Only a finishing Activity detaches at pause, so it is released before its ON_DESTROY.
     * Fragments and non-finishing activities wait for ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause(owner: LifecycleOwner) {
        isPause = true
        if (owner is Activity && owner.isFinishing) {
            preResDestroy(owner)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * An activity that already detached at pause finds no matching entry here, so the list is left
     * unchanged, and resDestroy's guard keeps teardown from running again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestory(owner: LifecycleOwner) {
        preResDestroy(owner)
    }

    /**
     * Drops the weak reference that points at owner. If none is left, the model is cleared and
     * torn down. lifecycleOwner then falls back to the last remaining entry, or null. Example:
     * with A then B attached, destroying B makes A current again.
     */
    private fun preResDestroy(owner: LifecycleOwner) {
        onattouchedLifecycleOwner.firstOrNull { it.get() == owner }?.let {
            onattouchedLifecycleOwner.remove(it)
        }
        if (onattouchedLifecycleOwner.size == 0) {
            resDestroy(onattouchedLifecycleOwner.size == 0)
        }
        lifecycleOwner = onattouchedLifecycleOwner.lastOrNull()
    }

    /**
     * Removes this model from the activity's ViewModelStore by reading its private "map" through
     * reflection. Only the entry under the default provider key is touched, and only if it still
     * maps to this instance. Any reflection failure is logged and ignored.
     */
    private fun clearViewModel() {
        try {
            // Builds the same key the default ViewModelProvider uses for a model obtained without
            // an explicit key: the default key, a colon, then the class's canonical name.
            val vkey = defaultKey + ":" + javaClass.canonicalName
            val field: Field = ViewModelStore::class.java.getDeclaredField("map")
            field.isAccessible = true
            val viewModelStore = (getActivity()?.get())?.viewModelStore
            viewModelStore?.let {
                (field.get(it) as? HashMap<String, ViewModel>)?.let {
                    // Checking the stored value first leaves a different model stored under the
                    // same key untouched.
                    if (it[vkey] == this) {
                        it.remove(vkey)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * Subclasses override this to release their resources. The flag makes later calls return at
     * once.
     */
    open fun resDestroy() {
        if (isResDestory) {
            return
        }
        isResDestory = true
    }

    /**
     * clearModel removes the model from the store even when teardown already ran. The teardown and
     * the clearing of clickIds happen only on the first call.
     */
    private fun resDestroy(clearModel: Boolean) {
        if (clearModel) {
            clearViewModel()
        }
        if (isResDestory) {
            return
        }
        resDestroy()
        if (onattouchedLifecycleOwner.size == 0) {
            clickIds.clear()
            onattouchedLifecycleOwner.clear()
        }
    }

    /**
     * Fetches the user info with the common request params. On code 0 the raw data string is saved
     * through UserManager, and other codes are ignored.
     */
    open fun refreshUserInfo() {
        val callback = object : JsonCallback<String>() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (code == 0) UserManager.getInstance().saveUserInfo(data)
            }
        }
        val url = UrlBuilder.build(StringBuilder(), "/center-client/sys/user/get/info")
        val params = HttpRequestHelper.commonParams()
        val uid = -1L
        if (uid >= 0L) {
            params["uid"] = uid
        }
        HttpRequestHelper.request("", url, params, callback)
    }

    /**
     * Weak references to every attached owner, in attach order. The last entry is the fallback
     * once the current owner detaches.
     */
    var onattouchedLifecycleOwner: ArrayList<WeakReference<LifecycleOwner>> = ArrayList()
    /**
     * Drops cleared references first so that dead owners do not count when preResDestroy checks
     * whether the list is empty.
     */
    open fun attouchLifecycleOwner(owner: LifecycleOwner) {
        val it = onattouchedLifecycleOwner.iterator()
        while (it.hasNext()) {
            val value = it.next()
            if (value.get() == null) {
                it.remove()
            }
        }
        // An owner that is already listed is reused rather than added again, so the list holds no
        // duplicates.
        onattouchedLifecycleOwner.firstOrNull { it.get() == owner }.run {
            if (this == null) {
                lifecycleOwner = WeakReference(owner)
                onattouchedLifecycleOwner.add(lifecycleOwner!!)
            } else {
                lifecycleOwner = this
            }
        }
    }

    /**
     * Stays true until the first ON_RESUME.
     */
    var isPause: Boolean = true


    private val defaultKey = "androidx.lifecycle.ViewModelProvider.DefaultKey"
    /**
     * Empty when AppContext has no context.
     */
    val loadingText: String
        get() = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""

    /**
     * POSTs jsonBody, encoded as the protocol wants, and hands the envelope's data to success (code
     * "0") or the error to onError.
     */
    inline fun <reified T : Any> postRequest(
        path: String,
        jsonBody: String = "{}",
        showToast: Boolean = false,
        showLoading: Boolean = true,
        loadingMessage: String = loadingText,
        noinline onError: (XmAppException) -> Unit = {},
        noinline success: (T?) -> Unit
    ) = sendRequest(showToast, showLoading, loadingMessage, onError, success) {
        // The body goes through encodeBody, so it is sent in encoded form when encoding succeeds.
        Post<BaseEntity<T>>(path) { body = encodeBody(jsonBody) }
    }

    /** postRequest with params as the JSON body. */
    inline fun <reified T : Any> postMapRequest(
        path: String,
        params: Map<String, Any> = HashMap(),
        showToast: Boolean = false,
        showLoading: Boolean = true,
        loadingMessage: String = loadingText,
        noinline onError: (XmAppException) -> Unit = {},
        noinline success: (T?) -> Unit
    ) = postRequest(path, GsonHolder.gson.toJson(params), showToast, showLoading, loadingMessage, onError, success)

    /** POSTs params as a form. */
    inline fun <reified T : Any> postFormMapRequest(
        path: String,
        params: Map<String, String> = HashMap(),
        showToast: Boolean = false,
        showLoading: Boolean = true,
        loadingMessage: String = loadingText,
        noinline onError: (XmAppException) -> Unit = {},
        noinline success: (T?) -> Unit
    ) = sendRequest(showToast, showLoading, loadingMessage, onError, success) {
        // Each map entry is added with param.
        Post<BaseEntity<T>>(path) { params.forEach { (k, v) -> param(k, v) } }
    }

    inline fun <reified T : Any> getRequest(
        path: String,
        params: Map<String, String>? = null,
        showToast: Boolean = false,
        showLoading: Boolean = true,
        loadingMessage: String = loadingText,
        noinline onError: (XmAppException) -> Unit = {},
        noinline success: (T?) -> Unit
    ) = sendRequest(showToast, showLoading, loadingMessage, onError, success) {
        // Each entry is added with param. A null map adds none.
        Get<BaseEntity<T>>(path) { params?.forEach { (k, v) -> param(k, v) } }
    }

    inline fun <reified T : Any> deleteRequest(
        path: String,
        params: Map<String, String>? = null,
        showToast: Boolean = false,
        showLoading: Boolean = true,
        loadingMessage: String = loadingText,
        noinline onError: (XmAppException) -> Unit = {},
        noinline success: (T?) -> Unit
    ) = sendRequest(showToast, showLoading, loadingMessage, onError, success) {
        // Same parameter handling as getRequest, with a Delete call.
        Delete<BaseEntity<T>>(path) { params?.forEach { (k, v) -> param(k, v) } }
    }

    /** The JSON body encoded with CodecUtils; the plain JSON if encoding fails. */
    fun encodeBody(json: String): RequestBody {
        val type = "application/json; charset=utf-8".toMediaTypeOrNull()
        return runCatching { CodecUtils.encrypt(json.toByteArray(StandardCharsets.UTF_8)).toRequestBody(type) }
            .getOrElse { json.toRequestBody(type) }
    }

    /** Runs block in this model's scope. */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)

    /**
     * Runs send in this model's scope with the loading dialog around it. A failure to send or read,
     * or an exception from success, goes through onErrorDeal to onError; a cancellation is rethrown.
     */
    fun <T : Any> sendRequest(
        showToast: Boolean,
        showLoading: Boolean,
        loadingMessage: String,
        onError: (XmAppException) -> Unit,
        success: (T?) -> Unit,
        send: CoroutineScope.() -> Deferred<BaseEntity<T>>
    ) {
        // viewModelScope runs on the main dispatcher, so setting the LiveData values here happens
        // on the main thread.
        launchRequest {
            if (showLoading) loadingChange.showDialog.value = loadingMessage
            // runCatching captures any failure of send or await, so the dismiss event below fires
            // on errors as well as on success.
            val result = runCatching { send().await() }
            if (showLoading) loadingChange.dismissDialog.value = false
            // A non-zero envelope code does not reach this handler: dealSuc reports it through
            // onError itself. Only thrown exceptions pass through onErrorDeal before onError.
            result.mapCatching { dealSuc(it, success, showToast, onError) }.onFailure {
                // The scope is cancelled when the model is cleared, so a request still in flight
                // then ends without a toast or an onError call.
                if (it is CancellationException) throw it
                LogUtils.d("error_api ${it.message}")
                val error = it.toXmAppException()
                onErrorDeal(error, showToast)
                onError(error)
            }
        }
    }

    /**
     * True when the code matches either of the two token error keys.
     */
    private fun isTokenOver(errCode: String): Boolean {
        LogUtils.d("errCode=" + errCode)
        return errCode == XmError.TOKEN_ERROR.key || errCode == XmError.TOKEN_ERROR1.key
    }

    fun <T : Any> dealSuc(
        it: BaseEntity<T>,
        success: (T?) -> Unit,
        showToast: Boolean = false,
        onError: (XmAppException) -> Unit
    ) {
        // The code is compared as a string, and a null code counts as not equal. Example: code "0"
        // with null data calls success(null), while a null code takes the error branch.
        if (TextUtils.equals(it.code, "0")) {
            if (it.data == null) {
                success(null)
            } else {
                success(it.data)
            }
        } else {
            // Token codes force a logout and the IP code calls onIpLimitError. Only the remaining
            // codes can toast, and only when showToast is set.
            when (it.code) {
                XmError.TOKEN_ERROR.key -> {
                    onTokenError(it.msg)
                }

                XmError.TOKEN_ERROR1.key -> {
                    onTokenError(it.msg)
                }

                XmError.ACCOUNT_RISK_INVALID_IP.key -> {
                    onIpLimitError()
                }

                else -> {
                    if (showToast) {

                        ToastUtils.show(it.msg)
                    }
                }
            }
            // onError is called for every non-zero code. SMS_Xm_ERROR is matched on its key and
            // reported as that error; otherwise the raw code (empty when null) and msg are
            // wrapped.
            if (it.code == XmError.SMS_Xm_ERROR.key) {
                onError(XmAppException(XmError.SMS_Xm_ERROR, null))
            } else onError(XmAppException(it.code ?: "", it.msg, ""))
        }
    }

    fun onIpLimitError() {
        getActivity()?.get()?.runOnUiThread {
            // Posts an empty action to the UI thread
        }
    }

    /**
     * Logs out through ForceLogoutHelper with argument 0. The message is not passed on.
     */
    fun onTokenError(message: String?) {
        ForceLogoutHelper.logoutAndShowTip(0)
    }

    @SuppressLint("SuspiciousIndentation")
    fun onErrorDeal(e: XmAppException, showToast: Boolean = false) {
        // When the message is null or empty, errorLog is used instead. That fallback text is also
        // what the token check and the toast below read.
        var errMsg: String? = e.message
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = e.errorLog
        }
        LogUtils.d("onErrorDeal e.message=" + errMsg)

        // 检查Token错误（根据错误码或消息内容）
        if (isTokenOver(e.errCode) || (errMsg != null && errMsg.contains("请重新登录"))) {
            onTokenError(e.message)
        }
        // 检查IP限制错误
        else if (e.errCode == XmError.ACCOUNT_RISK_INVALID_IP.key) {
            onIpLimitError()
        } else {

                // A toast appears only when showToast is set and some message text exists. Token
                // and IP errors never show one here.
                if (showToast && !TextUtils.isEmpty(errMsg)) {
                    ToastUtils.show(errMsg)
                }
            }
    }

    fun finishActivity() {
        // EngineActivity closes through finishAfterTransition; any other activity uses plain finish().
        if (getActivity()?.get() is EngineActivity<*>) {
            (getActivity()?.get() as EngineActivity<*>).finishAfterTransition()
        } else {
            getActivity()?.get()?.finish()
        }
    }


    /**
     * The previous toast is cancelled before the empty check, so an empty message only hides the
     * current toast. This overload builds with duration 0.
     */
    open fun showToastTip(success: Boolean, message: String?) {
        mmToast?.cancel()
        if (StringUtils.isEmpty(message)) {
            return
        }
        var builder = CustomToast.ToastBuilder(AppContext.getContext())
        builder.message = message
        builder.success = success
        val duration = 0
        mmToast = builder.build(duration)
        mmToast?.show()
    }
    /**
     * Same as the overload above, but the caller passes the duration.
     */
    open fun showToastTip(success: Boolean, message: String?, duration: Int) {
        mmToast?.cancel()
        if (StringUtils.isEmpty(message)) {
            return
        }

        var builder = CustomToast.ToastBuilder(AppContext.getContext())
        builder.message = message
        builder.success = success
        mmToast = builder.build(duration)
        mmToast?.show()
    }
    /**
     * The toast currently shown, kept so that the next showToastTip call can cancel it.
     */
    var mmToast: CustomToast? = null

    var itemViewType = 0
    /**
     * Set to 1 while the watched text is non-empty and to 0 when it is empty. It stays unset until
     * the first change.
     */
    val bindStyle by lazy {
        MutableLiveData<kotlin.Int>()
    }
    /**
     * Only afterTextChanged acts. Any field it is attached to updates bindStyle, so several fields
     * share one value.
     */
    val commonTextChangedListener: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    bindStyle.value = 1
                } else {
                    bindStyle.value = 0
                }
            }
        }
}
