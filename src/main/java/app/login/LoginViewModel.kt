/*
 * Holds the state for the login, registration and password pages as LiveData fields that the
 * layouts bind to, and sends their requests through HttpRequestHelper.postJson with JsonCallback
 * results. Verification codes go to an e-mail or an SMS endpoint, depending on whether the account
 * matches the e-mail pattern. A result of 0 starts ResendTimer, which disables resending for 180
 * seconds and publishes the seconds left. register stores the token and then calls fetchUserInfo,
 * which saves the profile, sets registerSuccess and, in Google Play builds, reports install
 * attribution before reporting the login.
 */
package app.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.ApiConfig
import captcha.CaptchaHelper
import config.AppClientFlags
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.RegisterEntity
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.manager.UserManager
import com.live.fox.ui.login.LoginPageType
import com.live.fox.utils.AppVersionUtils
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.SpUtils
import com.live.fox.utils.StringUtils
import config.AppConfig
import app.dialog.LoadingDialog
import net.jalvovia.HttpRequestHelper
import live.kotlin.code.entity.UserToken
import response.ApiError
import track.TrackCallback
import track.TrackManager
import java.io.File

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField var currentPageType: LoginPageType? = null
    /**
     * Set only when updateTitle enters ModifyUserinfo, holding the page that was current just
     * before.
     */
    @JvmField var previousPageType: LoginPageType? = null
    var cacheFile: File? = null
    var loginRepository: LoadingDialog? = null
    @JvmField var isLoading = false

    val titleText = MutableLiveData<String>()
    @JvmField val isCodeSending = MutableLiveData<Boolean?>()
    @JvmField val countdownText = MutableLiveData<String>()
    /**
     * Set to false on each timer tick, and to true when the countdown ends or when sending a code
     * fails.
     */
    val isResendEnabled = MutableLiveData<Boolean>()
    @JvmField val pageTypeLiveData = MutableLiveData<LoginPageType>()
    @JvmField val toastMessage = MutableLiveData<String>()
    @JvmField val verifyCodeState = MutableLiveData<String?>()
    @JvmField val verifyCodeHint = MutableLiveData<String>()
    @JvmField val accountLiveData = MutableLiveData<String?>()
    @JvmField val passwordState = MutableLiveData<String?>()
    @JvmField val passwordConfirmState = MutableLiveData<String?>()
    val nicknameState = MutableLiveData<String>()
    @JvmField val nicknameLiveData = MutableLiveData<String?>()
    val userInfoLoaded = MutableLiveData<Boolean>()
    @JvmField val loadingLiveData = MutableLiveData<Boolean>()
    @JvmField val registerSuccess = MutableLiveData<Boolean>()
    val avatarState = MutableLiveData<String?>()
    /**
     * Also carries the reset page mode (0, 1 or 2) posted by LoginResetPwdFragment; resetPassword
     * switches on it.
     */
    @JvmField val sexLiveData = MutableLiveData<Int>()
    /**
     * Holds the old password in reset mode 0 and the verification code in mode 2.
     */
    @JvmField val phonecode = MutableLiveData<String?>()
    @JvmField val pwd = MutableLiveData<String?>()
    @JvmField val cpwd = MutableLiveData<String?>()
    @JvmField val resetPasswordRequested = MutableLiveData<Boolean>()
    @JvmField var isFindPassword = false

    @JvmField var isAgreementChecked: Boolean = false
    var avatarUrl: String = ""
    /**
     * Sent as "sex" by register; it starts at 1 when nothing sets it.
     */
    var sex: Int = 1

    val countDownTimer: ResendTimer = ResendTimer()

    override fun onCleared() {
        // Stops pending ticks so the timer no longer writes into LiveData of a cleared model.
        countDownTimer.cancel()
        super.onCleared()
    }

    /**
     * The title and account are set before pageTypeLiveData, so observers reacting to the page
     * change already see both.
     */
    fun switchPage(pageType: LoginPageType, str: String?, ctx: Context) {
        this.updateTitle(pageType, ctx)
        accountLiveData.setValue(str)
        pageTypeLiveData.setValue(pageType)
    }

    /**
     * Branches match the enum's ordinal position, so reordering LoginPageType changes which page
     * type and title each value gets.
     */
    fun updateTitle(pageType: LoginPageType, ctx: Context) {
        val ordinal = pageType.ordinal
        val liveData = this.titleText
        when (ordinal) {
            0 -> {
                this.currentPageType = LoginPageType.LoginByPwd
                liveData.setValue(ctx.getString(R.string.login_title_message))
            }
            1 -> {
                this.currentPageType = LoginPageType.LoginByPhone
                liveData.setValue(ctx.getString(R.string.loing_title_create_account))
            }
            2 -> {
                this.currentPageType = LoginPageType.ResetPwd
                liveData.setValue(ctx.getString(R.string.password_change))
            }
            3 -> {
                this.currentPageType = LoginPageType.SetPwd
                liveData.setValue(ctx.getString(R.string.setPassword))
            }
            4 -> {
                // Only this branch records the page it came from.
                this.previousPageType = this.currentPageType
                this.currentPageType = LoginPageType.ModifyUserinfo
                liveData.setValue(ctx.getString(R.string.improveInformation))
            }
            5 -> {
                this.currentPageType = LoginPageType.ModifyPwd
                liveData.setValue(ctx.getString(R.string.find_password))
            }
        }
    }

    /**
     * Builds the request from registerEntity and posts it; the callback drives ResendTimer from
     * the server result.
     */
    fun sendVerifyCode(registerEntity: RegisterEntity) {
        val callback = object : JsonCallback<String>() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (code != 0) {
                    // Cancelling and then calling onFinish directly sets isResendEnabled to true
                    // right away, so the user can retry without waiting 180 seconds.
                    this@LoginViewModel.countDownTimer.cancel()
                    this@LoginViewModel.countDownTimer.onFinish()
                    this@LoginViewModel.toastMessage.setValue(msg)
                } else {
                    // The countdown starts only after the server accepts the send.
                    this@LoginViewModel.countDownTimer.start()
                }
            }
        }
        val stringBuilder = StringBuilder(ApiConfig.getBaseUrl())
        val buildParams = HttpRequestHelper.buildParams()
        val phoneNumber = registerEntity.name
        // An empty name skips the pattern check and uses the SMS endpoint.
        if (phoneNumber.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(phoneNumber).matches()) {
            stringBuilder.append("/order/email/config/send/vcode")
        } else {
            stringBuilder.append("/order/sms/config/send/vcode")
        }
        // The account goes under "mobile" for both endpoints.
        buildParams.put("mobile", registerEntity.name)
        buildParams.put("type", registerEntity.type)
        buildParams.put("captchaValidate", registerEntity.verify)
        buildParams.put("currentUserAppVersion", registerEntity.version)
        buildParams.put("verificationNo", registerEntity.verification)
        HttpRequestHelper.postJson("", stringBuilder.toString(), buildParams, callback)
    }

    /**
     * Shows the inputTel toast and stops when the account is null or empty; otherwise runs the
     * captcha check and hands the view and type to AccountCheckCallback.
     */
    fun checkAccount(type: Int, view: View) {
        if (TextUtils.isEmpty(this.accountLiveData.getValue())) {
            this.toastMessage.setValue(view.context.getString(R.string.inputTel))
            return
        }
        val liveData = this.accountLiveData
        if (liveData.getValue() != null && liveData.getValue()!!.isNotEmpty()) {
            Patterns.EMAIL_ADDRESS.matcher(liveData.getValue()!!).matches()
        }
        CaptchaHelper.getInstance()
            .verify(view.context, false, AccountCheckCallback(this, view, type))
    }

    fun fetchUserInfo(context: Context) {
        // Every response turns loading off in both branches.
        this.loadingLiveData.setValue(true)
        val callback = object : JsonCallback<String>() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (code == 0) {
                    this@LoginViewModel.loadingLiveData.setValue(false)
                    UserManager.getInstance()
                    UserManager.getInstance().saveUserInfo(data)
                    this@LoginViewModel.registerSuccess.setValue(true)
                    val liveData = this@LoginViewModel.accountLiveData
                    // Keeps the logged-in account under "account_info" in the "user_account"
                    // store.
                    SpUtils.getInstance("user_account").put("account_info", liveData.getValue())
                    TrackManager.Holder.getInstance(TrackManager.Holder.SINGLETON)
                    // Report the store install referrer together with the attribution ids
                    if (AppClientFlags.isForGooglePlay) {
                        // Missing install times read as -1 and a missing referrer as the default
                        // utm pair.
                        val appInstallTime = SpUtils.getInstance("google")
                            .sharedPreferences.getLong("appInstallTime", -1)
                        val referrerClickTime = SpUtils.getInstance("google")
                            .sharedPreferences.getLong("referrerClickTime", -1)
                        val instantLaunched = SpUtils.getInstance("google")
                            .getBoolean("instantExperienceLaunched", false)
                        val referrerUrl = SpUtils.getInstance("google")
                            .getString("referrerUrl", "utm_source=google-play&utm_medium=default")
                        val trackCallback = TrackCallback()
                        val url = UrlBuilder.build(
                            StringBuilder(),
                            "/promotion-client/stat/installFromStore"
                        )
                        val buildParams = HttpRequestHelper.buildParams()
                        val attributionParams = HashMap<String, String>()
                        attributionParams.put(
                            "af_pid",
                            SpUtils.getInstance("google").getString(
                                "af_pid",
                                "default"
                            )
                        )
                        attributionParams.put(
                            "apps_flyer_id",
                            SpUtils.getInstance(
                                "google"
                            ).getString("apps_flyer_id", "default")
                        )
                        // Uses the stored adjust_adid when it is not empty; otherwise it takes the
                        // adid from the current Adjust attribution, and if that is absent the
                        // stored string is kept.
                        var adjustValue =
                            SpUtils.getInstance("google").getString("adjust_adid", "")
                        if (TextUtils.isEmpty(adjustValue)) {
                            if (Adjust
                                    .getAttribution() == null || Adjust
                                    .getAttribution().adid == null
                            ) {
                                adjustValue =
                                    SpUtils.getInstance("google").getString("adjust_adid", "")
                            } else {
                                adjustValue = Adjust
                                    .getAttribution().adid
                            }
                        }
                        attributionParams.put("adjust_adid", adjustValue)
                        adjustValue =
                            SpUtils.getInstance("google").getString("adjust_adgroup", "")
                        if (TextUtils.isEmpty(adjustValue)) {
                            if (Adjust
                                    .getAttribution() == null || Adjust
                                    .getAttribution().adgroup == null
                            ) {
                                adjustValue =
                                    SpUtils.getInstance("google").getString("adjust_adgroup", "")
                            } else {
                                adjustValue = Adjust
                                    .getAttribution().adgroup
                            }
                        }
                        attributionParams.put("adjust_adgroup", adjustValue)
                        attributionParams.put(
                            "adjust_campaign",
                            ApiConfig.getCampaign()
                        )
                        var adjustCreative =
                            SpUtils.getInstance("google").getString("adjust_creative", "")
                        if (TextUtils.isEmpty(adjustCreative)) {
                            if (Adjust
                                    .getAttribution() == null || Adjust
                                    .getAttribution().creative == null
                            ) {
                                adjustCreative =
                                    SpUtils.getInstance("google").getString("adjust_creative", "")
                            } else {
                                adjustCreative = Adjust
                                    .getAttribution().creative
                            }
                        }
                        attributionParams.put("adjust_creative", adjustCreative)
                        attributionParams.put(
                            "adjust_gps_adid",
                            SpUtils.getInstance("google").getString("adjust_gps_adid", "")
                        )
                        // Joins the attribution pairs as key=value with "&" between them, in
                        // HashMap iteration order, which is not fixed; e.g.
                        // af_pid=default&apps_flyer_id=default&... for six keys gives five
                        // separators.
                        var query = ""
                        val stringBuilder = StringBuilder()
                        val it = attributionParams.keys.iterator()
                        while (it.hasNext()) {
                            val key = it.next() as String
                            query = "$query$key=${attributionParams[key]}"
                            if (it.hasNext()) {
                                query = "$query&"
                            }
                        }
                        // The store referrer follows after one more "&", e.g.
                        // "...&adjust_gps_adid=&utm_source=google-play&utm_medium=default".
                        val referrerParams = stringBuilder.append(query).append("&").append(referrerUrl).toString()
                        buildParams.put("appInstallTime", appInstallTime)
                        buildParams.put("referrerClickTime", referrerClickTime)
                        buildParams.put("instantExperienceLaunched", instantLaunched)
                        buildParams.put("referrerUrl", referrerParams)
                        HttpRequestHelper.postJson(
                            "",
                            url,
                            buildParams,
                            trackCallback
                        )
                    }
                    TrackManager.Holder.getInstance(TrackManager.Holder.SINGLETON)
                    // The login report runs on every successful fetch, whether or not the install
                    // report was sent.
                    TrackManager.reportLogin()
                } else {
                    UserManager.getInstance()
                    // A failed fetch drops any saved user info before showing the error.
                    UserManager.clearUserInfo()
                    this@LoginViewModel.loadingLiveData.setValue(false)
                    // Code 993 shows the accountStop string instead of the server message.
                    if (code == 993) {
                        this@LoginViewModel.toastMessage.setValue(context.getString(R.string.accountStop))
                    } else {
                        this@LoginViewModel.toastMessage.setValue(msg)
                    }
                }
            }
        }
        // The uid is only sent when it is not negative
        val uid = -1L
        val url = UrlBuilder.build(StringBuilder(),
            "/center-client/sys/user/get/info")
        val buildParams = HttpRequestHelper.buildParams()
        if (uid >= 0) {
            buildParams.put("uid", uid)
        }
        HttpRequestHelper.postJson("", url, buildParams, callback)
    }

    fun register(context: Context) {
        // Falls back to "0" when the "openinstall" store has no puid.
        var puid: String
        if (StringUtils.isEmpty(
                SpUtils.getInstance("openinstall").getString("puid", "")
            )
        ) {
            puid = "0"
        } else {
            puid = SpUtils.getInstance("openinstall")
                .getString("puid", "")
        }
        val account = this.accountLiveData.getValue()
        val password = this.passwordConfirmState.getValue()
        val avatar = this.avatarUrl
        val sex = this.sex
        val nickname = this.nicknameLiveData.getValue()
        val callback = object : JsonCallback<UserToken>() {
            override fun onError(error: ApiError) {
                super.onError(error)
                // Logs an empty message; nothing in this callback clears loadingLiveData on this
                // path.
                LogUtils2.error("")
            }

            override fun onSuccess(code: Int, msg: String?, data: UserToken?) {
                try {
                    // Loading is turned off before the result is checked, so every branch below
                    // leaves it false.
                    this@LoginViewModel.loadingLiveData.setValue(false)
                    if (data == null || code != 0) {
                        this@LoginViewModel.toastMessage.setValue(msg)
                    } else if (StringUtils.isEmpty(data.token)) {
                        this@LoginViewModel.toastMessage.setValue(context.getString(R.string.tokenFail))
                    } else {
                        // The key, vector and token are saved before fetchUserInfo starts its
                        // request.
                        UserManager.getInstance().randomKey = data.randomKey
                        UserManager.getInstance().randomVector = data.randomVector
                        SpUtils.getInstance("userinfo")
                            .put("token", data.token)
                        this@LoginViewModel.fetchUserInfo(context)
                        TrackManager.Holder
                            .getInstance(TrackManager.Holder.SINGLETON)
                        // Leaving here only skips the Adjust event; the token and fetch above have
                        // already run.
                        if (!AppClientFlags.isForGooglePlay) return
                        val eventToken = AppConfig.configMap()["aj_register"]
                        Adjust.trackEvent(AdjustEvent(eventToken as String?))
                    }
                } catch (e: Exception) {
                    // Any exception in the success handling is caught here, so it does not reach
                    // the HTTP callback.
                    e.stackTrace
                }
            }
        }
        val stringBuilder = StringBuilder(ApiConfig.getBaseUrl())
        val buildParams = HttpRequestHelper.buildParams()
        // account must be non-null here, or the !! throws; an e-mail account goes under "email"
        // and anything else under "mobile".
        if (account!!.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            stringBuilder.append("/center-client/sys/auth/email/reg/info")
            buildParams.put("email", account)
        } else {
            stringBuilder.append("/center-client/sys/auth/phone/reg/info")
            buildParams.put("mobile", account)
        }
        // Missing password or nickname values are sent as empty strings.
        buildParams.put("password", password ?: "")
        buildParams.put("avatar", avatar)
        buildParams.put("sex", Integer.valueOf(sex))
        buildParams.put("nickname", nickname ?: "")
        // In Google Play builds a non-empty campaign replaces the stored puid.
        if (AppClientFlags.isForGooglePlay && !TextUtils.isEmpty(ApiConfig.getCampaign())) {
            buildParams.put(
                "puid",
                ApiConfig.getCampaign()
            )
        } else {
            buildParams.put("puid", puid)
        }
        buildParams.put("softVersion", AppVersionUtils.getVersionName())
        buildParams.put("model", AppConfig.deviceModel)
        buildParams.put("version", Build.VERSION.RELEASE)
        HttpRequestHelper.postJson("", stringBuilder.toString(), buildParams, callback)
    }

    /**
     * Sends the password the reset page checked. By the page's mode in sexLiveData: 0 sends the
     * old password, 2 the account and its code, 1 the new password alone. Success closes the page.
     */
    fun resetPassword(activity: Activity) {
        // Clearing the request flag first keeps the fragment's observer from calling this again
        // for the same request.
        resetPasswordRequested.value = false
        loadingLiveData.value = true
        val params = HttpRequestHelper.buildParams()
        when (sexLiveData.value) {
            0 -> params["oldPassword"] = phonecode.value ?: ""
            2 -> {
                val account = accountLiveData.value ?: ""
                // The key is chosen by the e-mail pattern; an empty account is sent as "mobile".
                params[if (Patterns.EMAIL_ADDRESS.matcher(account).matches()) "email" else "mobile"] = account
                params["vcode"] = phonecode.value ?: ""
            }
        }
        // The new password is sent in every mode, and it is the only value sent in mode 1.
        params["password"] = pwd.value ?: ""
        val callback = object : JsonCallback<String>() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                loadingLiveData.value = false
                if (code != 0) {
                    toastMessage.value = msg
                    return
                }
                toastMessage.value = activity.getString(R.string.modifySuccess)
                // Only code 0 reaches this, so the activity stays open after a failure and shows
                // the server message.
                activity.finish()
            }
        }
        HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/center-client/sys/user/update/pwd"), params, callback)
    }

    init {
        MutableLiveData<Any?>()
    }

    /**
     * Counts down 180000 ms in ticks of 1000 ms, about 180 updates before onFinish.
     */
    inner class ResendTimer : CountDownTimer(180000, 1000) {
        override fun onFinish() {
            this@LoginViewModel.isResendEnabled.setValue(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            this@LoginViewModel.isResendEnabled.setValue(false)
            // Integer division drops the fraction: 179500 ms left shows "179", and 999 ms shows
            // "0".
            val secondsRemaining = millisUntilFinished / 1000
            val liveData = this@LoginViewModel.countdownText
            liveData.setValue(secondsRemaining.toString())
        }
    }
}
