/*
 * Drives the splash screen's startup by downloading an encoded domain list, asking each config
 * domain in turn for the app config, then applying that config and deciding what the splash shows
 * next. checkEnvironment scores the device for emulator signs and, when it passes, downloads a
 * maintenance file. loadDomainFile fills configDomains, which requestConfig consumes from the
 * front until one domain answers, and handleConfig stores the decoded config and branches on login
 * state. The fields carry shared state: tabsLoaded links requestTableInfo to requestConfig, and
 * mainPending, hasOpenScreen and isMainLoaded record how far the flow got. Failures end in
 * non-cancelable dialogs whose listeners are built with this instance.
 */
package app.callback

import com.lzy.okgo.OkGo
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.os.Handler
import android.text.TextUtils
import api.ApiConfig
import com.live.fox.utils.AppContext
import com.google.gson.Gson
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.BaseInfo
import com.live.fox.data.entity.JsonEntity
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.xusdt.TabBean
import com.live.fox.manager.AppIMManager
import com.live.fox.manager.AppStateManager
import com.live.fox.manager.UserManager
import com.live.fox.ui.SplashActivity
import com.live.fox.utils.AppVersionUtils
import com.live.fox.utils.CodecUtils
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.SpUtils
import com.live.fox.utils.StringUtils
import com.live.fox.utils.ToastUtils
import com.tencent.mmkv.MMKV
import config.AnchorLiveFlags
import config.AppConfig
import com.live.fox.utils.DeviceUtils
import download.DownloadCallback
import download.DownloadManager2
import emulator.CheckResult
import response.ApiError
import net.jalvovia.HttpRequestHelper
import util.GsonHolder
import org.json.JSONObject
import app.gift.AdmissionManager
import app.gift.BadgeManager
import app.gift.GiftManager
import service.ConfigApi
import shell.ShellUtils
import state.AppState
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.Locale

class SplashConfigLoader : Any {

    /**
     * Context for every dialog and string lookup here; requestConfig's final failure path skips
     * its dialog once this activity is finishing.
     */
    @JvmField
    val activity: SplashActivity

    /**
     * Sets the flow flags to their starting values: main pending, no opening screen, nothing
     * loaded. configDomains starts empty, so requestConfig must not run before loadDomainFile has
     * replaced it.
     */
    constructor(activity: SplashActivity) {
        tabsLoaded = false
        // Messages to this handler go to a MainHandlerCallback built with this instance;
        // handleConfig posts what 1 to it.
        handler = Handler(MainHandlerCallback(this, 0))
        configDomains = ArrayList()
        mainPending = true
        hasOpenScreen = false
        isMainLoaded = false
        this.activity = activity
    }

    /**
     * Uses the first entry of configDomains as base URL; on failure that entry is dropped and the
     * method calls itself, so domains are tried in list order until one answers or none remain.
     * Precondition: configDomains is non-empty. Example: with [a, b], a failing call removes a and
     * requests b, and the retry dialog appears only if b also fails.
     */
    fun requestConfig() {
        // A fresh client and Retrofit instance are built on each attempt because the base URL
        // changes; the proxy is turned off and HeaderInterceptor is added to every request.
        val opts = okhttp3.OkHttpClient.Builder()
            .connectTimeout(1, java.util.concurrent.TimeUnit.MINUTES)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .callTimeout(2, java.util.concurrent.TimeUnit.MINUTES)
            .addInterceptor(HeaderInterceptor())
            .proxy(java.net.Proxy.NO_PROXY)
            .build()
        // Kept so onResponse can store the domain that actually answered.
        currentUrl = configDomains[0]
        val api = retrofit2.Retrofit.Builder()
            .baseUrl(currentUrl)
            .client(opts)
            .addConverterFactory(
                retrofit2.converter.gson.GsonConverterFactory.create()
            )
            .addCallAdapterFactory(
                retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()
            )
            .build()
            .create(ConfigApi::class.java)
        api.getConfig(
            AnchorLiveFlags.osType.toString()
        )
            .enqueue(object : retrofit2.Callback<com.google.gson.JsonObject> {
                override fun onFailure(call: retrofit2.Call<com.google.gson.JsonObject>, t: Throwable) {
                    LogUtils2.info("doBaseApi onFailure: " + call.request().url + "   " + t.message)
                    // Removing the failed head shortens the list, which is what ends the
                    // recursion.
                    configDomains.removeAt(0)
                    if (!configDomains.isEmpty()) {
                        requestConfig()
                        return
                    }
                    val act = activity
                    if (act.isFinishing) return
                    val msg = act.getString(R.string.lianjieFail)
                    val retry = act.getString(R.string.retrya)
                    val onRetry = ControllerDialogClickListener(this@SplashConfigLoader, 2)
                    val onCancel = DialogDismissListener(this@SplashConfigLoader, 2)
                    AlertDialog.Builder(act)
                        .setCancelable(false)
                        .setMessage(msg)
                        .setPositiveButton(retry, onRetry)
                        .setNegativeButton(act.getString(R.string.cancel), onCancel)
                        .show()
                }

                override fun onResponse(call: retrofit2.Call<com.google.gson.JsonObject>, response: retrofit2.Response<com.google.gson.JsonObject>) {
                    try {
                        // The answering domain is saved before parsing, so it stays stored even if
                        // decoding below throws.
                        SpUtils.getInstance("config_url")
                            .putString("config_base_url", currentUrl)
                        // Tabs are requested only while tabsLoaded is false; requestTableInfo's
                        // success path sets it.
                        if (!tabsLoaded) {
                            activity.requestTabInfo()
                        }
                        val body = response.body()
                        if (body != null) {
                            // The body is an encoded payload: it is decoded to JSON text and only
                            // its data string is passed to handleConfig.
                            val decode = CodecUtils.decode(body.toString())
                            val data = JSONObject(decode).optString("data")
                            if (!TextUtils.isEmpty(data)) {
                                handleConfig(data)
                            } else {
                                // An empty data field closes the splash activity without any
                                // dialog.
                                activity.finish()
                            }
                        } else {
                            val s = AppContext.getContext()?.getString(R.string.server_error) ?: ""
                            ToastUtils.show(s)
                        }
                    } catch (e: Exception) {
                        // Any exception here, including one from handleConfig, ends in a toast of
                        // its text with no retry offered.
                        ToastUtils.show(e.toString())
                    }
                }
            })
    }

    /**
     * Blocks startup with a dialog when the device scores as an emulator; otherwise downloads the
     * maintenance file to PreserveFile.json under rootDir and hands the result to
     * MaintainCheckCallback.
     */
    fun checkEnvironment() {
        val ctx: Context? = activity
        if (ctx == null) throw java.lang.IllegalArgumentException("context must not be null")

        // Each check yields 1 (emulator signature), 0 (property missing) or 2 (looks like a device).
        // A 1 stops at once; otherwise suspicious signs add up and more than 3 count as an emulator.
        var isEmulator = true
        run detect@{
            // ro.hardware is matched exactly on the lower-cased value, unlike the substring checks
            // that follow.
            val hardwareResult = AppState.getSystemProperty("ro.hardware")?.let { hw ->
                val v = hw.lowercase(Locale.getDefault())
                val level = when (v) {
                    "cancro", "vbox86", "nox", "ttvm", "vbox", "intel", "android_x86" -> 1
                    else -> 2
                }
                CheckResult(level, hw)
            } ?: CheckResult(0, null)
            if (hardwareResult.result == 1) {
                return@detect
            }
            // A missing ro.hardware gives the first point.
            var score = if (hardwareResult.result == 0) 1 else 0

            val flavorResult = AppState.getSystemProperty("ro.build.flavor")?.let { flavor ->
                val v = flavor.lowercase(Locale.getDefault())
                val level = if (v.contains("vbox") || v.contains("sdk_gphone")) 1 else 2
                CheckResult(level, flavor)
            } ?: CheckResult(0, null)
            if (flavorResult.result == 1) {
                return@detect
            }
            if (flavorResult.result == 0) {
                score++
            }

            val modelResult = AppState.getSystemProperty("ro.product.model")?.let { model ->
                val v = model.lowercase(Locale.getDefault())
                val level = if (v.contains("google_sdk") || v.contains("emulator") || v.contains("android sdk built for x86")) 1 else 2
                CheckResult(level, model)
            } ?: CheckResult(0, null)
            if (modelResult.result == 1) {
                return@detect
            }
            if (modelResult.result == 0) {
                score++
            }

            val manufacturerResult = AppState.getSystemProperty("ro.product.manufacturer")?.let { manu ->
                val v = manu.lowercase(Locale.getDefault())
                val level = if (v.contains("genymotion") || v.contains("netease")) 1 else 2
                CheckResult(level, manu)
            } ?: CheckResult(0, null)
            if (manufacturerResult.result == 1) {
                return@detect
            }
            if (manufacturerResult.result == 0) {
                score++
            }

            val boardResult = AppState.getSystemProperty("ro.product.board")?.let { board ->
                val v = board.lowercase(Locale.getDefault())
                val level = if (v.contains("android") || v.contains("goldfish")) 1 else 2
                CheckResult(level, board)
            } ?: CheckResult(0, null)
            if (boardResult.result == 1) {
                return@detect
            }
            if (boardResult.result == 0) {
                score++
            }

            val platformResult = AppState.getSystemProperty("ro.board.platform")?.let { platform ->
                val v = platform.lowercase(Locale.getDefault())
                val level = if (v.contains("android")) 1 else 2
                CheckResult(level, platform)
            } ?: CheckResult(0, null)
            if (platformResult.result == 1) {
                return@detect
            }
            if (platformResult.result == 0) {
                score++
            }

            val basebandResult = AppState.getSystemProperty("gsm.version.baseband")?.let { bb ->
                val level = if (bb.contains("1.0.0.0")) 1 else 2
                CheckResult(level, bb)
            } ?: CheckResult(0, null)
            if (basebandResult.result == 1) {
                return@detect
            }
            // A missing baseband weighs 2. Example: no baseband (2), a sensor list of 7 or fewer
            // (1) and no camera flash (1) give 4, which is above 3, so the device counts as an
            // emulator.
            if (basebandResult.result == 0) {
                score += 2
            }

            val sensorMgr = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Seven or fewer entries in the sensor list for -1 add a point.
            if (sensorMgr.getSensorList(-1).size <= 7) {
                score++
            }

            val packageList = ShellUtils.exec("pm list package -3")
            // Splitting on the prefix leaves an empty first piece, so the count is one more than
            // the listed packages: four packages give 5, which still adds a point. Empty output
            // gives 0.
            val pkgCount = if (TextUtils.isEmpty(packageList)) 0 else packageList.split(Regex("package:")).dropLastWhile { it.isEmpty() }.size
            if (pkgCount <= 5) {
                score++
            }

            val pm = ctx.packageManager
            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                score++
            }

            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                score++
            }

            if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                score++
            }

            // No default sensor of type 5 adds a point.
            if (sensorMgr.getDefaultSensor(5) == null) {
                score++
            }

            // Any output from reading the cgroup file counts as normal; only a null result adds a
            // point.
            val cgResult = ShellUtils.exec("cat /proc/self/cgroup")?.let { cg -> CheckResult(2, cg) } ?: CheckResult(0, null)
            if (cgResult.result == 0) {
                score++
            }
            // More than 3 points leaves isEmulator true.
            if (score <= 3) {
                isEmulator = false
            }
        }
        if (isEmulator) {
            // No download starts after this dialog, so startup waits on the listener.
            showDialog(ctx.getString(R.string.czbzcmlqsyx), ctx.getString(R.string.see), ControllerDialogClickListener(this, 0))
            return
        }
        val cb = MaintainCheckCallback(this)
        // Release builds fetch the production file and others the test one; both land at the same
        // destination.
        val dest = AnchorLiveFlags.rootDir + ".jsonFile/" + "PreserveFile.json"
        val urlStr =
            if (AnchorLiveFlags.isRelease) {
                "https://cdn.example/DomainFile/maintain.json"
            } else {
                "https://cdn.example/DomainFile/maintain-uat.json"
            }
        val task = DownloadManager2.DownloadTask(urlStr, dest, cb)
        DownloadManager2.executor.execute(task)
    }

    /**
     * Downloads the encoded domain list and starts the config request with it. Read, decode or
     * parse errors are printed and a retry dialog is shown.
     */
    fun loadDomainFile() {
        val cb = object : DownloadCallback {
            override fun onDownloaded(path: String) {
                try {
                    FileInputStream(path).use { reader ->
                        val ch = reader.channel
                        // The whole file is memory-mapped and read with the platform default
                        // charset before the codec decode.
                        val buf = ch.map(FileChannel.MapMode.READ_ONLY, 0, ch.size())
                        val content = Charset.defaultCharset().decode(buf).toString()
                        val decoded = CodecUtils.decode(content)
                        LogUtils2.info("loadJsonFile   $decoded")
                        val entity = Gson().fromJson(decoded, JsonEntity::class.java)
                        // The downloaded list replaces configDomains entirely; requestConfig then
                        // consumes it from the front.
                        configDomains = entity.configDomains
                        // The guard keeps requestConfig's configDomains[0] precondition; a list
                        // with no domain asks to retry.
                        if (!configDomains.isEmpty()) {
                            requestConfig()
                        } else {
                            askToRetry()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    askToRetry()
                }
            }

            // DownloadManager2 posts onDownloaded to the main thread, so the dialog shows from here.
            private fun askToRetry() {
                if (!activity.isFinishing) {
                    showDialog(activity.getString(R.string.lianjieFail), activity.getString(R.string.retrya), ControllerDialogClickListener(this@SplashConfigLoader, 2))
                }
            }

            // A download error only shows a toast; this path offers no retry dialog.
            override fun onError(msg: String) {
                ToastUtils.show(msg)
            }
        }
        // Release and test builds write to this same path.
        val dest = AnchorLiveFlags.rootDir + ".jsonFile/" + "domainFile.json"
        val urlStr =
            if (AnchorLiveFlags.isRelease) {
                "https://cdn.example/DomainFile/domainFile.json"
            } else {
                "https://cdn.example/DomainFile/domainFile-uat.json"
            }
        val task = DownloadManager2.DownloadTask(urlStr, dest, cb)
        DownloadManager2.executor.execute(task)
    }

    /**
     * Receives handleConfig's message 1 when no opening screen is configured and tabs are already
     * loaded.
     */
    @JvmField
    val handler: Handler
    /**
     * Ordered fallback list of config base URLs; requestConfig reads index 0 and removes it on
     * failure.
     */
    var configDomains: MutableList<String>
    var currentUrl: String? = null
    /**
     * Cleared when handleConfig shows an opening screen instead of posting message 1.
     */
    @JvmField
    var mainPending: Boolean
    @JvmField
    var hasOpenScreen: Boolean
    /**
     * Set with openScreenUrl from the config, only on the opening-screen path.
     */
    @JvmField
    var openScreenPath: String? = null
    @JvmField
    var openScreenUrl: String? = null
    /**
     * Set at the end of handleConfig's logged-out branch after AppStateManager.init; the
     * maintenance return skips it.
     */
    @JvmField
    var isMainLoaded: Boolean
    /**
     * Set only by requestTableInfo's success path; requestConfig checks it before asking for tabs.
     */
    var tabsLoaded: kotlin.Boolean

    /**
     * An empty appServiceUrlNew stops with a dialog before anything is stored; otherwise the
     * gateway URL and AppConfig.baseInfo are set first, then the flow splits on login state.
     */
    fun handleConfig(jsonStr: String) {
        val share = Gson().fromJson(jsonStr, BaseInfo::class.java)
        val url = share.appServiceUrlNew
        if (StringUtils.isEmpty(url)) {
            showDialog(activity.getString(R.string.net_work_error_tip), activity.getString(R.string.retry), DialogDismissListener(this, 0))
            return
        }
        val savedUrl = url
        SpUtils.getInstance("get_way_url").putString("get_way_base_url", savedUrl)
        AppConfig.baseInfo = share

        // The stored IM app id is rewritten only when it differs; IM init runs whenever the config
        // carries an id.
        val savedSdk = SpUtils.getDefault().getString("im sdk app id key")
        if (!savedSdk.equals(share.sdkappid)) {
            SpUtils.getDefault().putString("im sdk app id key", share.sdkappid)
        }
        if (share.sdkappid != null) {
            AppIMManager.init(share.sdkappid)
        }
        if (!TextUtils.isEmpty(share.floorUrl)) {
            SpUtils.getInstance("ThiLive").putString(AnchorLiveFlags.floorUrlKey, share.floorUrl)
        }

        UserManager.getInstance()
        // Logged-in users get a token check carrying device model, OS release and app version,
        // with share handed to BaseInfoCallback, and the gift, admission and badge loads are
        // started. The preference writes, maintenance check and opening-screen handling below do
        // not run in this branch.
        if (UserManager.isLogin()) {
            val cb = BaseInfoCallback(this, share)
            cb.setUrlTag("check/token")
            val urlBuilder = UrlBuilder.build(StringBuilder(), "/center-client/sys/auth/check/token")
            val params = HttpRequestHelper.buildParams()
            params.put("model", DeviceUtils.getModel())
            params.put("version", android.os.Build.VERSION.RELEASE)
            params.put("softVersion", AppVersionUtils.getVersionName())
            HttpRequestHelper.postJson("", urlBuilder, params, cb)
            GiftManager.Holder.instance.loadGifts()
            AdmissionManager.getInstance().fetchAdmissionConfig()
            BadgeManager.Holder.instance.fetchBadges()
        } else {
            SpUtils.getInstance("share").putString("shareUrl", share.shareUrl)
            SpUtils.getInstance("domain").putString("domain", share.domain)
            SpUtils.getInstance("domain").putString("domainTwo", share.domainTwo)
            SpUtils.getInstance("isGameStart").putInt("isGameStart", share.isGameStart)
            SpUtils.getInstance("isCpStart").putInt("isCpStart", share.isCpStart)
            SpUtils.getInstance("isCpButton").putInt("isCpButton", share.isCpButton)
            // Stored as true only when the switch is exactly 1.
            SpUtils.getInstance("isCpButton").putBoolean("withLotterySwitch", share.withLotterySwitch == 1)
            // Maintenance returns before AppStateManager.init, so isMainLoaded stays false.
            if (share.maintain) {
                showDialog(activity.getString(R.string.xtwhz), activity.getString(R.string.see), DialogDismissListener(this, 1))
                return
            }
            val open = share.openScreen
            LogUtils2.debug("openScreen".plus(open))
            // The literal text null also counts as no opening screen. Message 1 is sent only when
            // tabs are already loaded; with none, nothing is sent here.
            if (StringUtils.isEmpty(open) || open == "null") {
                if (CommonApp.tabs.size > 0) {
                    handler.sendEmptyMessageDelayed(1, 0L)
                }
            } else {
                // With an opening screen no message 1 is sent; mainPending is cleared and the path
                // and URL are kept in the fields.
                hasOpenScreen = true
                mainPending = false
                openScreenPath = open
                openScreenUrl = share.openScreenUrl
                activity.showOpenScreen(open, openScreenUrl)
            }
            AppStateManager.init()
            isMainLoaded = true
        }
    }

    /**
     * Non-cancelable with a single button, so that button's listener is the only way to dismiss
     * it.
     */
    fun showDialog(message: String, text: String, toRecreate: android.content.DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity).setCancelable(false).setMessage(message)
            .setPositiveButton(text, toRecreate).show()
    }

    /**
     * Precondition: navigateToMain must also be a DispatchListener, since both callbacks cast it.
     * On status 0 with a list, tabsLoaded is set, the list is cached in MMKV under tabInfos as
     * JSON and put in CommonApp.tabs before loadTabsInfo is called.
     */
    fun requestTableInfo(navigateToMain: TabInfoLoader) {
        val cb = object : JsonCallback<List<TabBean>>() {
            override fun onSuccess(status: Int, detail: String?, result: List<TabBean>?) {
                val tab = result
                // A non-zero status or a null list does nothing, so loadTabsInfo is not reached on
                // that path.
                if (status == 0 && tab != null) {
                    tabsLoaded = true
                    val v = MMKV.defaultMMKV()
                    val oss = GsonHolder.gson.toJson(tab)
                    v.encode("tabInfos", oss)
                    CommonApp.tabs = tab
                    val l = navigateToMain as DispatchListener
                    l.loadTabsInfo()
                }
            }

            // Errors still call loadTabsInfo so the caller proceeds, with tabsLoaded left false.
            override fun onError(error: ApiError?) {
                super.onError(error)
                val l = navigateToMain as DispatchListener
                l.loadTabsInfo()
            }
        }
        cb.setUrlTag("TAB_INFO")
        val base = ApiConfig.getBaseUrl() + "/config-client/base/system/configNew"
        val headers = HttpRequestHelper.buildHeaders()
        val req = OkGo.get<List<TabBean>>(base).tag("")
        req.headers(headers)
        req.execute(cb)
    }
}
