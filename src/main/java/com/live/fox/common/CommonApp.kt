/*
 * Sets up process-wide services when the app process starts and keeps shared static state in its
 * companion object. onCreate runs a fixed sequence: Adjust attribution on Google Play builds only,
 * then the application context and MMKV, then the Net library's client and force cache, push and
 * modules, an OkGo client, Firebase, screen density, a per-process WebView data directory, and
 * image defaults. The order matters in places: instance and AppContext.app are assigned before the
 * helpers that follow, and the force cache is built from the cache of the client already given to
 * NetConfig. AdjustLifecycleCallbacks forwards activity resume and pause to Adjust.
 */
package com.live.fox.common

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import app.callback.DispatchListener
import app.telephony.CallStateListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.oaid.AdjustOaid
import com.google.firebase.FirebaseApp
import com.live.fox.R
import com.live.fox.data.entity.xusdt.GameTypeBean
import com.live.fox.data.entity.xusdt.TabBean
import com.live.fox.network.log.FormatLogInterceptor
import com.live.fox.ui.windowmanager.FFloatView
import com.live.fox.utils.AppContext
import com.live.fox.utils.ImageLoader
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.okgo.HttpLoggingInterceptor
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import java.net.Proxy
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import api.ApiConfig
import cache.CacheManager
import cookie.AppCookieJar
import com.drake.net.cache.ForceCache
import config.AppClientFlags
import config.AnchorLiveFlags
import config.AppConfig
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.OkHttpUtils
import com.drake.net.NetConfig
import com.drake.net.interceptor.NetOkHttpInterceptor
import com.drake.statelayout.StateConfig
import okhttp3.internal.cache.DiskLruCache
import com.live.fox.utils.DensityUtils
import startup.AppInitializer
import module.ModuleInit
import tracking.EventFailureListener

open class CommonApp : MultiDexApplication() {
    /**
     * Created lazily by getFloatView and kept for the life of the Application object.
     */
    @JvmField
    var floatView: FFloatView? = null

    companion object {
        /**
         * Assigned in onCreate and null before it runs, so code that reads it must run after
         * Application.onCreate.
         */
        @JvmField
        var instance: CommonApp? = null
        @JvmField
        var activityCount: Int = 0
        @JvmField
        var pendingCount: Int = 0
        @JvmField
        var debugEnabled: Boolean = false
        @JvmField
        var topActivity: WeakReference<Activity?>? = null
        @JvmField
        var defaultTabType: Int = 2
        @JvmField
        var fallbackTabType: Int = 3
        @JvmField
        var sharedConfig: CallStateListener? = null
        @JvmField
        var gameTypes: ArrayList<GameTypeBean> = arrayListOf<GameTypeBean>()
        @JvmField
        var tabs: List<TabBean> = arrayListOf<TabBean>()
        @JvmField
        var isExiting: Boolean = false
    }


    /**
     * Builds the float view on first call using the companion instance rather than this, which
     * relies on onCreate having already set instance; later calls return the same object.
     */
    fun getFloatView(): FFloatView {
        if (this.floatView == null) {
            this.floatView = FFloatView(instance)
        }
        return this.floatView!!
    }

    /**
     * Walks the running processes and returns true only when one is named after the package and
     * has foreground importance. If the system returns no process list, the result is false.
     */
    fun isMainProcess(): Boolean {
        val manager: ActivityManager =
            this.getSystemService("activity") as ActivityManager
        val packageName: String = this.getApplicationContext().getPackageName()
        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>? = manager.getRunningAppProcesses()
        if (runningAppProcesses == null) {
            return false
        } else {
            for (info: ActivityManager.RunningAppProcessInfo in runningAppProcesses) {
                // This returns false for the main process whenever it is running in the
                // background.
                if (info.processName == packageName && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }

            return false
        }
    }

    /**
     * This is final and only calls super, so registered callbacks receive configuration changes
     * while subclasses cannot override it.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * super.onCreate runs first so the framework finishes its own setup before any library starts.
     */
    override fun onCreate() {
        super.onCreate()
        // The Adjust token is read from the config map and cast to String, so the "token_key"
        // entry must exist and be a String or startup throws.
        if (AppClientFlags.isForGooglePlay) {
            AdjustOaid.readOaid(this)
            val appToken: String = AppConfig.configMap().get("token_key") as String
            val config = AdjustConfig(this, appToken, "production")
            config.setNeedsCost(true)
            config.setLogLevel(LogLevel.SUPRESS)
            // The second argument is passed straight to DispatchListener, whose meaning is not
            // visible here.
            config.setOnAttributionChangedListener(DispatchListener(this, 11))
            val failedListener = EventFailureListener()
            config.setOnEventTrackingFailedListener(failedListener)
            Adjust.onCreate(config)
            // Without these callbacks Adjust would not get the resume and pause calls it uses to
            // track sessions.
            registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        }

        // Set after the Adjust block, so anything in that block that reads CommonApp.instance
        // would still see null.
        instance = this

        AppContext.app = getApplicationContext() as Application
        // AppContext.app must be assigned before this call, since the registration goes through
        // it.
        AppContext.app.registerActivityLifecycleCallbacks(AppContext.lifecycleCallbacks)
        MMKV.initialize(this)
        // Default empty, loading and error layouts used by StateConfig for every state view that
        // does not set its own.
        StateConfig.emptyLayout = R.layout.view_empty
        StateConfig.loadingLayout = R.layout.view_loading
        StateConfig.errorLayout = R.layout.view_error

        // Net library setup: host, context, client with its interceptor and disk cache
        val configUrl: String = ApiConfig.getConfigUrl()
        // NetClientConfig fills the builder first, so any interceptors and cache it adds are kept.
        val netConfig: (OkHttpClient.Builder) -> Unit = NetClientConfig
        NetConfig.host = configUrl
        NetConfig.app = this
        val netBuilder = OkHttpClient.Builder()
        netConfig.invoke(netBuilder)
        val interceptors: List<Interceptor> = netBuilder.interceptors()
        val netInterceptor = NetOkHttpInterceptor
        // The interceptor is added only when it is missing, both before and after build, so it
        // ends up in the client exactly once.
        if (!interceptors.contains(netInterceptor)) {
            netBuilder.addInterceptor(netInterceptor)
        }
        var netClient: OkHttpClient = netBuilder.build()
        if (!netClient.interceptors.contains(netInterceptor)) {
            netClient = netClient.newBuilder().addInterceptor(netInterceptor).build()
        }
        NetConfig.okHttpClient = netClient
        // The disk cache inside the client's Cache is wrapped for ForceCache; when the client has
        // no cache, forceCache is set to null.
        val cache: Cache? = netClient.cache
        val cacheWrapper: ForceCache?
        if (cache != null) {
            val diskLruCache: DiskLruCache = OkHttpUtils.diskLruCache(cache)
            cacheWrapper = ForceCache(diskLruCache)
        } else {
            cacheWrapper = null
        }
        NetConfig.forceCache = cacheWrapper

        XGPushConfig.setNotificationShowEnable(this, true)
        XGPushConfig.resetBadgeNum(this)
        // Runs after NetConfig is fully set, so modules can issue Net requests during their own
        // setup.
        ModuleInit.initialize(this)

        val okGoManager: OkGo = OkGo.Holder.instance
        val isDebug: Boolean = AppConfig.isDebug
        // A separate client for OkGo: 10000 ms gives 10 s connect, read and write timeouts.
        // Proxy.NO_PROXY ignores any system proxy, and each start begins with an empty cookie map.
        val okHttpBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.MILLISECONDS
        okHttpBuilder.connectTimeout(10000L, unit)
        okHttpBuilder.readTimeout(10000L, unit)
        okHttpBuilder.writeTimeout(10000L, unit)
        okHttpBuilder.cookieJar(AppCookieJar(HashMap()))
        okHttpBuilder.retryOnConnectionFailure(true)
        okHttpBuilder.proxy(Proxy.NO_PROXY)
        // Logs full bodies at Level.BODY; the debug flag is passed to the interceptor itself.
        val loggingInterceptor = HttpLoggingInterceptor(isDebug)
        val level = HttpLoggingInterceptor.Level.BODY
        if (loggingInterceptor.printLevel == null) {
            throw NullPointerException("printLevel == null. Use Level.NONE instead.")
        }
        loggingInterceptor.printLevel = level
        okHttpBuilder.addInterceptor(loggingInterceptor)
        okHttpBuilder.addInterceptor(FormatLogInterceptor())
        val okHttpClient: OkHttpClient = okHttpBuilder.build()
        okGoManager.okHttpClient = okHttpClient
        //Okgo
        val okGoConfig: OkGo = OkGo.Holder.instance
        okGoConfig.context = this
        if (okHttpClient == null) {
            throw NullPointerException("okHttpClient == null")
        }
        okGoConfig.okHttpClient = okHttpClient
        okGoConfig.cacheMode = CacheMode.NO_CACHE
        okGoConfig.retryCount = 1
        FirebaseApp.initializeApp(this)
        DensityUtils.adapt(this, 80.0f)
        LogUtils2.isLogEnabled = AnchorLiveFlags.logEnabled
        // From API 28 on, processes of one app may not share a WebView data directory. The main
        // process, whose name equals the package name, keeps the default. A process named
        // "<package>:remote" gets that name as its suffix, and this must happen before any WebView
        // is created in it.
        if (Build.VERSION.SDK_INT >= 28) {
            // Give WebView in a secondary process its own data directory
            val manager: ActivityManager =
                this.getSystemService("activity") as ActivityManager
            var processName: String? = null

            if (manager.getRunningAppProcesses() != null) {
                for (info: ActivityManager.RunningAppProcessInfo in manager.getRunningAppProcesses()) {
                    // The name stays null when the process list is null or has no entry for this
                    // pid, and then no suffix is set.
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName
                        break
                    }
                }
            }

            if (processName != null && this.getPackageName() != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // The same default drawable serves as both placeholder and error image.
        ImageLoader.errorResId = R.drawable.img_default
        ImageLoader.placeholderResId = R.drawable.img_default
        AppInitializer.init(this)

        // 初始化工具类
        AppInitializer.init(this)

        //Cache
        CacheManager.instance = CacheManager(this)
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other callbacks are left empty.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
