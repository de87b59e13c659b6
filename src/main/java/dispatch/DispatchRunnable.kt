package dispatch

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.z_2
import androidx.fragment.app.SpecialEffectsController
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.x_2
import callbacks.ResponseCallback
import callbacks.ResultCallback
import codeless.EventReporter
import codeless.IndexScheduler
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.widget.LoginButton
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.live.fox.R
import com.live.fox.common.BaseActivity
import com.live.fox.data.network.okhttp.RequestParam
import com.live.fox.ui.crop.CropImageActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.CustomSubmitCallback
import com.live.fox.utils.ToastUtils
import com.live.fox.utils.AppContext
import common.TaskQueue
import config.ApiConfig
import events.EventLogger
import events.UserDataPreferences
import font.FontResources
import net.jalvovia.HttpRequestHelper
import image.CheckResult
import lists.ListUtils
import ondevice.RemoteEventSender
import report.ReportUtils
import requests.RequestExecutor
import sdk.SdkContext
import tracking.InputTracker
import video.ActionResultController
import video.ActionResultHost
import java.io.IOException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch

/**
 * One Runnable covers many jobs. The opcode picks the branch, and target and argument are cast to
 * that branch's types, so a mismatch throws ClassCastException inside run(). Opcode 3 and any
 * unlisted value fall through to the else branch.
 */
class DispatchRunnable(val opcode: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when(opcode) {
            0 -> {
                target as androidx.constraintlayout.motion.widget.c_2
                argument as Array<View>
                // A value of -1 skips that loop. Otherwise the value is the tag key: the first key
                // is stamped with the current nanoTime and the second key is cleared.
                if (target.p != -1) {
                    for (view in argument) {
                        view.setTag(target.p, System.nanoTime())
                    }
                }
                if (target.q != -1) {
                    for (view in argument) {
                        view.setTag(target.q, null)
                    }
                }
            }
            1 -> {
                target as FontResources.FontCallback
                argument as Typeface
                FontResources.FontCallback.onFontRetrieved(target, argument)
            }
            2 -> {
                target as SpecialEffectsController
                argument as SpecialEffectsController.a_2
                target.b.remove(argument)
                target.c.remove(argument)
            }
            4 -> {
                target as ProfileInstallerInitializer
                argument as Context
                var handler: Handler
                // Android P and later get the handler from a helper; older versions get a plain
                // main-looper Handler.
                handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // nextInt(1000) yields 0..999, so the delay falls between 5000 and 5999 ms.
                handler.postDelayed(androidx.activity.b_2(argument, 7), (5000 + Random().nextInt(1000)).toLong())
            }
            5 -> {
                target as androidx.window.layout.r_2.b_2
                argument as x_2
                target.c.accept(argument)
            }
            6 -> {
                target as RecyclerView.o_2
                argument as BaseLoadMoreModule
                BaseLoadMoreModule.b(target, argument)
            }
            7 ->  {
                target as Context
                argument as EventLogger
                var kitsInitialized = 0
                val initBundle = Bundle()

                // This array and the one below are matched by index, so both must keep the same
                // length and order.
                var fbSDKCodelessClassName =
                    arrayOf(
                        "com.facebook.core.Core",
                        "com.facebook.login.Login",
                        "com.facebook.share.Share",
                        "com.facebook.places.Places",
                        "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks",
                        "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices",
                        "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService"
                    )
                var fbSDKCodelessParamName =
                    arrayOf(
                        "core_lib_included",
                        "login_lib_included",
                        "share_lib_included",
                        "places_lib_included",
                        "messenger_lib_included",
                        "applinks_lib_included",
                        "marketing_lib_included",
                        "gamingservices_lib_included",
                        "all_lib_included",
                        "billing_client_lib_included",
                        "billing_service_lib_included"
                    )
                for (i in fbSDKCodelessClassName.indices) {
                    try {
                        Class.forName(fbSDKCodelessClassName[i])
                        initBundle.putInt(fbSDKCodelessParamName[i], 1)
                        // Each class found on the classpath sets bit i. For example, if only the
                        // first and third are present, bits 0 and 2 give a mask of 5. Missing
                        // classes are skipped silently.
                        kitsInitialized = kitsInitialized or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                    }
                }
                // save kits initialized to shared preferences if something changes
                val sharedPreferences: SharedPreferences =
                    target.getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    )
                // The stored default is 0, so when no class is found and nothing is stored yet, no
                // event is logged. The new mask is saved before the event is sent.
                if (sharedPreferences.getInt("kitsBitmask", 0) != kitsInitialized) {
                    sharedPreferences
                        .edit()
                        .putInt("kitsBitmask", kitsInitialized)
                        .apply()
                    argument.logInternalEvent("fb_sdk_initialize", initBundle)
                }
            }
            8 -> {
                target as String
                argument as String
                // This branch and the ones below share one pattern: if the feature class is
                // disabled, nothing happens, and any Throwable goes to ReportUtils.handle instead
                // of escaping run().
                if (!ReportUtils.isDisabled(UserDataPreferences::class.java)) {
                    try {
                        // Preferences are initialised lazily before the first write.
                        if (!UserDataPreferences.initialized.get()) {
                            UserDataPreferences.initialize()
                        }
                        UserDataPreferences.sharedPreferences.edit().putString(target, argument).apply()
                    } catch (e: Throwable) {
                        ReportUtils.handle(UserDataPreferences::class.java, e)
                    }
                }
            }
            9 -> {
                target as View
                argument as InputTracker
                if (!ReportUtils.isDisabled(InputTracker::class.java)) {
                    try {
                        // Only EditText views are tracked; other views are ignored.
                        if (target is EditText) {
                            argument.trackInput(target)
                        }
                    } catch (e: Throwable) {
                        ReportUtils.handle(InputTracker::class.java, e)
                    }
                }
            }
            10 -> {
                target as String
                argument as Bundle
                if (!ReportUtils.isDisabled(EventReporter::class.java)) {
                    try {
                        val context = SdkContext.getApplicationContext()
                        // A new EventLogger is built on the application context for each event.
                        EventLogger(context, null).logEvent(target, argument)
                    } catch (e: Throwable) {
                        ReportUtils.handle(EventReporter::class.java, e)
                    }
                }
            }
            11 -> {
                target as IndexScheduler
                argument as TimerTask
                if (!ReportUtils.isDisabled(IndexScheduler::class.java)) {
                    try {
                        try {
                            // The previous timer is cancelled first, so only one indexing timer
                            // runs.
                            target.indexingTimer?.cancel()
                            target.currentIndex = null
                            val timer = Timer()
                            // The task runs at once and then every 1000 ms. A TimerTask can be
                            // scheduled only once, so passing the same task again throws
                            // IllegalStateException, which is logged by the inner catch.
                            timer.scheduleAtFixedRate(argument, 0L, 1000L)
                            target.indexingTimer = timer
                        } catch (e: Exception) {
                            Log.e(IndexScheduler.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        ReportUtils.handle(IndexScheduler::class.java, t)
                    }
                }
            }
            12 -> {
                target as String
                argument as AppEvent
                if (!ReportUtils.isDisabled(RemoteEventSender::class.java)) {
                    try {
                        // The single event is wrapped in a list for the batch call.
                        val events = ListUtils.singleton(argument)
                        if (!ReportUtils.isDisabled(RemoteServiceWrapper::class.java)) {
                            try {
                                RemoteServiceWrapper.b(RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS, target, events)
                            } catch (inner: Throwable) {
                                ReportUtils.handle(RemoteServiceWrapper::class.java, inner)
                            }
                        }
                    } catch (e: Throwable) {
                        ReportUtils.handle(RemoteEventSender::class.java, e)
                    }
                }
            }
            13 -> {
                target as FetchedAppSettingsManager.a_2
                target.onSuccess()
            }
            14 -> {
                target as TaskQueue.TaskNode
                argument as TaskQueue
                // The finally block reports the node as finished even when the task throws, and
                // the exception still propagates.
                try {
                    target.task.run()
                } finally {
                    argument.onTaskFinished(target)
                }
            }
            15 -> {
                target as com.facebook.login.j_2
                argument as Bundle
                if (!ReportUtils.isDisabled(com.facebook.login.j_2::class.java)) {
                    try {
                        target.b.a(argument, "fb_mobile_login_heartbeat")
                    } catch (e: Throwable) {
                        ReportUtils.handle(com.facebook.login.j_2::class.java, e)
                    }
                }
            }
            16 -> {
                target as String
                argument as LoginButton
                // Settings are fetched on the calling thread. The result is then applied to the
                // button on the activity's UI thread.
                val settings = FetchedAppSettingsManager.f(target, false)
                argument.activity.runOnUiThread(z_2(16, argument, settings))
            }
            17 -> {
                target as AudioRendererEventListener.EventDispatcher
                argument as DecoderCounters
                AudioRendererEventListener.EventDispatcher.j(target, argument)
            }
            18 -> {
                target as AudioRendererEventListener.EventDispatcher
                argument as Exception
                AudioRendererEventListener.EventDispatcher.d(target, argument)
            }
            19 -> {
                target as AudioTrack
                argument as ConditionVariable
                DefaultAudioSink.a(target, argument)
            }
            20 ->  {
                target as DownloadHelper
                argument as IOException
                DownloadHelper.c(target, argument)
            }
            21 -> {
                target as SettableFuture<Any?>
                argument as ListenableFuture<Any?>
                Util.c(target, argument)
            }
            22 -> {
                target as VideoRendererEventListener.EventDispatcher
                argument as DecoderCounters
                VideoRendererEventListener.EventDispatcher.d(target, argument)
            }
            23 -> {
                target as VideoRendererEventListener.EventDispatcher
                argument as VideoSize
                VideoRendererEventListener.EventDispatcher.h(target, argument)
            }
            24 -> {
                target as ResponseCallback
                argument as IOException
                var e = argument
                // A toast appears only for an unknown host while no network is connected.
                // onFailure always runs, and its message may be null.
                if (e is UnknownHostException) {
                    val cm: ConnectivityManager? = AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val ni: NetworkInfo? = cm?.activeNetworkInfo
                    if (ni?.isConnected != true) {
                        ToastUtils.showShort(BaseActivity.networkErrorTip)
                    }
                }
                target.onFailure(e.message)
            }
            25 -> {
                target as RequestParam
                argument as ResultCallback
                RequestExecutor.execute(target, argument)
            }
            27 -> {
                target as CropImageActivity
                argument as Bitmap
                // The image view is reset before the bitmap is recycled. Once recycled, the bitmap
                // must not be drawn or read again.
                target.imageView.setImageResetBase(CheckResult(null, 0), true)
                argument.recycle()
            }
            26 -> {
                target as CropImageActivity
                argument as CountDownLatch
                // This is an exact float comparison, so centring happens only at a scale of
                // exactly 1.
                if (target.imageView.scale == 1f) {
                    target.imageView.center()
                }
                // The latch is released whether or not centring happened, so a waiting thread is
                // never left blocked by this branch.
                argument.countDown()
            }
            28 -> {
                target as ActionResultController
                argument as ViewGroup
                val callback: ActionResultHost = target.host
                var textureView: TextureView? = callback.textureView
                if (null != textureView) {
                    // The listener is cleared before removal so the detached view sends no further
                    // surface callbacks. The host's surface state is then reset to match.
                    textureView.visibility = View.GONE
                    textureView.surfaceTextureListener = null
                    argument.removeView(textureView)
                    textureView = null
                    callback.textureView = textureView
                    callback.surface = null
                    callback.surfaceAvailable = false
                }
            }
            else -> {
                target as RechargeNewActivity
                argument as HashMap<*, *>
                // The loading dialog is shown before the request, and the posted order map goes
                // out unchanged.
                target.showLoadingDialog(target.getString(R.string.baseLoading), true, true)
                val callback = CustomSubmitCallback(target)
                HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/order/pay/config/bankOrder", argument, callback)
            }
        }
    }
}
