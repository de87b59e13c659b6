package app.tracking

import android.content.Context
import android.content.Intent
import android.view.View
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.live.fox.common.GameDialogListener
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.ErrorMessageCallback
import com.live.fox.ui.usdthome.cp.LotteryBetActivity
import config.AppSettings
import config.ConfigUtils
import dialog.ConfirmDialog
import dialog.RoomDialog
import download.FileDownloader
import java.io.File
import java.io.IOException
import live.kotlin.code.viewmodel.ProxyExchangeViewModel
import live.kotlin.code.viewmodel.YongjinBbViewModel
import sdk.SdkConfig
import sdk.UserSettings
import com.live.fox.manager.UserManager
import com.live.fox.common.DismissCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.ui.usdthome.cp.BindPhoneDialog
import reporting.ReportUtils
import api.ApiConfig
import net.jalvovia.HttpRequestHelper
import request.RoomRequest
import ml.PredictionModel
import output.OutputSink
import picker.OptionSelectListener
import stream.StreamHandler

/**
 * One object serves many callback interfaces. firstArg and secondArg are cast differently in each
 * method, and switchId picks the branch where one method handles several cases. A wrong pairing
 * fails with ClassCastException only when the callback fires.
 */
class DispatchCallback(
    private val switchId: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : SensorTrigger.Listener, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TrackInfo>,
    BindPhoneDialog.CpRoundCallback, Continuation<Any?, Any?>, FileDownloader.Callback, ConfigUtils.StreamWriter,
    ConfirmDialog.OnConfirmListener, OptionSelectListener {
    override fun onComplete(f: File) {
        val slave=firstArg as ModelManager.a_2
        val model= secondArg as PredictionModel
        // Both fields are assigned before h runs, so the callback sees the model and the file
        // together.
        slave.g=model
        slave.f=f
        slave.h?.run()
    }

    override fun onOptionSelect(option1: Int, option2: Int, option3: Int, view: View?) {
        val viewModel = firstArg as YongjinBbViewModel
        // secondArg holds the month list shown in the picker.
        val months = secondArg as MutableList<String>
        YongjinBbViewModel.onMonthOptionClick(viewModel, months, option1, option2, option3, view)
    }

    /**
     * The tracking task starts only if DeviceIdentifier and UserSettings are not disabled,
     * settings is non-null with eventsEnabled, and the setup setting is enabled. Failures go to
     * ReportUtils.handle instead of propagating.
     */
    override fun onTrigger() {
        val settings = firstArg as AppSettings?
        if (!ReportUtils.isDisabled(DeviceIdentifier::class.java)) {
            try {
                val appId = secondArg as String
                val eventsEnabled = settings != null && settings.eventsEnabled
                val setupEnabled: Boolean
                if (!ReportUtils.isDisabled(UserSettings::class.java)) {
                    // A UserSettings failure counts as setup disabled.
                    setupEnabled = try {
                        UserSettings.initialize()
                        UserSettings.setupSetting.isEnabled()
                    } catch (ex: Throwable) {
                        ReportUtils.handle(UserSettings::class.java, ex)
                        false
                    }
                } else {
                    setupEnabled = false
                }
                if (eventsEnabled && setupEnabled) {
                    val identifier = DeviceIdentifier
                    if (!ReportUtils.isDisabled(identifier)) {
                        try {
                            // starts the session task only once
                            if (!DeviceIdentifier.initialized) {
                                // The flag is set before the task is submitted, so a later trigger
                                // skips even while the first task is still queued.
                                DeviceIdentifier.initialized = true
                                SdkConfig.getExecutor().execute(TrackingTask(appId, 0))
                            }
                        } catch (ex: Throwable) {
                            ReportUtils.handle(identifier, ex)
                        }
                    }
                }
            } catch (ex: Throwable) {
                ReportUtils.handle(DeviceIdentifier::class.java, ex)
            }
        }
    }


    override fun OnListener() {
        // Id 18 confirms a lottery bet. Any other id runs the proxy exchange with the same dialog
        // type.
        when (switchId){
            18 -> {
                val activity: LotteryBetActivity = firstArg as LotteryBetActivity
                val dialog=  secondArg as BindPhoneDialog
                // The bet is confirmed before either the dialog or the bet popup is dismissed.
                activity.confirmBet()
                dialog.dismiss()
                activity.betPopup.dismiss()
                return
            }

            else -> {
                val viewModel = firstArg as ProxyExchangeViewModel
                val dialog = secondArg as BindPhoneDialog
                ProxyExchangeViewModel.confirmProxyExchange(viewModel, dialog)
                return
            }

        }
    }

    override fun onConfirm(dialog: ConfirmDialog) {
        // Id 16 leaves the room and posts a kickout for the current user. Any other id posts the
        // card order from the recharge screen.
        when (switchId){
            16 -> {
                val listener = firstArg as GameDialogListener
                val roomId = secondArg as RoomDialog
                dialog.dismiss()
                listener.host.room.exitCurrentRoomNew()

                UserManager.getInstance()
                // When getUser returns null, no kickout request is sent, but the dialog is already
                // dismissed and the room already exited.
                UserManager.getUser()?.let {
                    val uid = it.uid.toString()
                    val callback = DismissCallback(listener, roomId)
                    val url = UrlBuilder.build(StringBuilder(), "/pay-client/kickout")
                    val params = HttpRequestHelper.newParams()
                    params.put("kickAll", false)
                    params.put("text", "\u9000\u51fa")
                    params.put("type", 1)
                    params.put("uid", uid)
                    HttpRequestHelper.post("", url, params, callback)
                }
                return
            }
            else -> {
                val activity = firstArg as RechargeNewActivity
                val params = secondArg as HashMap<String, Any>
                dialog.dismiss()
                // Loading is shown before the request, and ErrorMessageCallback receives the
                // activity.
                activity.showLoading()
                val callback = ErrorMessageCallback(activity)
                HttpRequestHelper.post("", ApiConfig.getBaseUrl() + "/order/pay/config/cardOrder", params, callback)
                return
            }

        }
    }

    override fun create(trackIndex: Int, group: TrackGroup, tracks: IntArray): List<DefaultTrackSelector.TrackInfo> {
        val parameters = firstArg as DefaultTrackSelector.Parameters
        val oldOverride = secondArg as String
        return DefaultTrackSelector.d(
            parameters,
            oldOverride,
            trackIndex,
            group,
            tracks
        ) as List<DefaultTrackSelector.TrackInfo>
    }

    @Throws(IOException::class)
    override fun writeTo(sink: OutputSink) {
        val request = firstArg as RoomRequest?
        val handler = secondArg as StreamHandler
        // A null request or a null stream throws before anything is written to the sink.
        val stream = checkNotNull(request!!.openStream())
        handler.copier.copy(stream, sink)
    }

    override fun then(task: Task<Any?>): Any? {
        val context = firstArg as Context
        val intent = secondArg as Intent
        return FcmBroadcastProcessor.c(context, intent, task)
    }

    override fun execute(): Any? {
        // Id 4 passes a TransportContext, 5 an Iterable and any other id a Map. The Uploader
        // result is returned from the critical section.
        when (switchId){
             4-> {
                return Uploader.d(firstArg as Uploader, secondArg  as TransportContext)
            }
            5-> {
               return Uploader.g(firstArg as Uploader ,secondArg as Iterable<*>)
            }
            else -> {
                 return Uploader.c(firstArg as Uploader ,secondArg as Map<*, *>)
            }
        }


    }

    /**
     * The payload type follows switchId: 7 DeviceInfo, 8 String, 10 VideoSize, 11 MediaLoadData,
     * 12 MediaMetadata, and any other id a List.
     */
    override fun invoke(eventListener: Any?) {
        val eventTime = firstArg as AnalyticsListener.EventTime
        val payload = secondArg
        val listener = eventListener as AnalyticsListener
        when (switchId){
            7-> {
                DefaultAnalyticsCollector.m(eventTime, payload as DeviceInfo, listener)
                return
            }
            8-> {
                DefaultAnalyticsCollector.T(eventTime, payload as String, listener)
                return
            }
            10-> {
                DefaultAnalyticsCollector.h(eventTime, payload as VideoSize, listener)
                return
            }
            11-> {
                DefaultAnalyticsCollector.C(eventTime, payload as MediaLoadData, listener)
                return
            }
            12-> {
                DefaultAnalyticsCollector.w(eventTime, payload as MediaMetadata, listener)
                return
            }
            else -> {
                DefaultAnalyticsCollector.s(eventTime, payload as List<*>, listener)
                return
            }

        }

    }

    override fun invoke(eventListener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.h0(firstArg as DefaultAnalyticsCollector, secondArg  as Player, eventListener as AnalyticsListener, flags)
    }

}
