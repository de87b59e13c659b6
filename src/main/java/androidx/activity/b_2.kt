package androidx.activity

import android.app.Activity
import android.content.Context
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.drake.brv.PageRefreshLayout
import com.facebook.LoggingBehavior
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.firebase.installations.FirebaseInstallations
import com.live.fox.ui.crop.CropImageActivity
import com.live.fox.ui.crop.HighlightView
import com.live.fox.ui.dialog.lottery.FishShrimpCrabDialogFragment
import com.live.fox.ui.dialog.lottery.MinuteGameDialogFragment
import com.live.fox.ui.mine.activity.BlackLIstActivity
import com.live.fox.ui.mine.activity.EditUserInfoActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.utils.TempFileUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import crashshield.CrashShield
import panel.PanelController
import recreator.CallbacksTokenRunnable
import recreator.Recreator
import recreator.UnregisterCallbacksRunnable
import sdkinternal.BehaviorLogger
import sdkinternal.FeatureLoader
import sdkinternal.FileCache
import sdkinternal.SettingsFetcher
import sensitivity.SensitiveViews
import session.SessionTask
import statecontrol.StateController
import viewindexing.ViewIndexTask
import viewindexing.ViewIndexer
import viewindexing.ViewTreeUtils
import viewroot.RootViews
import java.io.File
import java.util.PriorityQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * This is a single Runnable that chooses its work by a, and b is cast to whatever type that case
 * needs.
 */
class b_2(
    @JvmField val b: Any?,
    @JvmField val a: Int
) : Runnable {

    override fun run() {
        when (a) {
            0 -> (b as ComponentActivity).invalidateMenu()
            1 -> i_2.a(b as i_2)
            3 -> {
                val activity = b as Activity
                // A finishing activity is left alone, so it is never recreated.
                if (activity.isFinishing) return
                val sdk = Build.VERSION.SDK_INT
                var done = false
                if (sdk >= 28) {
                    activity.recreate()
                    done = true
                } else {
                    val isOreo = sdk == 26 || sdk == 27
                    val mGetDelegate = Recreator.relaunchMethod
                    // The reflective relaunch needs the relaunch method on API 26 and 27, and a
                    // perform-stop method otherwise. If these are missing, it falls through to a
                    // plain recreate.
                    if (!(isOreo && mGetDelegate == null || Recreator.performStopLegacyMethod == null && Recreator.performStopMethod == null)) {
                        try {
                            val mTheme = Recreator.tokenField[activity]
                            // The thread field is only read once the token is known.
                            val mThemeResource = if (mTheme != null) Recreator.threadField[activity] else null
                            if (mTheme != null && mThemeResource != null) {
                                val application = activity.application
                                val resultCapturingTheme = Recreator.ResultCapturingTheme(activity)
                                // The capturing callbacks must be registered before the relaunch
                                // so they see the lifecycle events it triggers.
                                application.registerActivityLifecycleCallbacks(resultCapturingTheme)
                                val handler = Recreator.mainHandler
                                handler.post(CallbacksTokenRunnable(resultCapturingTheme, mTheme))
                                try {
                                    if (isOreo) {
                                        mGetDelegate!!.invoke(
                                            mThemeResource,
                                            mTheme,
                                            null,
                                            null,
                                            0,
                                            false,
                                            null,
                                            null,
                                            false,
                                            false
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Unregistering is posted from finally, so the callbacks are
                                    // removed even when the relaunch throws.
                                    handler.post(
                                        UnregisterCallbacksRunnable(
                                            application,
                                            resultCapturingTheme
                                        )
                                    )
                                }
                                // This is reached only if nothing threw. Any caught throwable
                                // leaves done false, and the activity gets a plain recreate.
                                done = true
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                }
                // Falls back to a plain recreate when the reflective relaunch was not possible
                if (!done) activity.recreate()
            }
            4 -> {
                val loadingProgressBar = b as ContentLoadingProgressBar
                System.currentTimeMillis()
                loadingProgressBar.visibility = View.VISIBLE
            }
            5 -> (b as androidx.emoji2.text.l_2.b_2).c()
            6 -> Fragment.s(b as Fragment)
            7 -> {
                val ctx = b as Context
                // With core size 0, maximum 1 and an unbounded queue, the work runs on one
                // background thread.
                ThreadPoolExecutor(
                    0,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>()
                ).execute(h_2(ctx, 6))
            }
            8 -> BaseLoadMoreModule.a(b as BaseLoadMoreModule)
            9 -> {
                val it = b as PageRefreshLayout
                // Loading starts only from the None state, so a repeated post does not restart a
                // refresh already under way.
                if (it.state == RefreshState.None) {
                    val int = RefreshState.Loading
                    it.p(int)
                }
            }
            10 -> {
                val task = b as SessionTask
                // A class disabled in CrashShield is skipped, and any throwable is reported to it
                // instead of propagating.
                if (!CrashShield.isDisabled(SessionTask::class.java)) {
                    try {
                        task.execute()
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(SessionTask::class.java, e)
                    }
                }
            }
            11 -> {
                val task = b as ViewIndexTask
                if (!CrashShield.isDisabled(ViewIndexTask::class.java)) {
                    try {
                        val reference = task.activityReference
                        try {
                            // The activity is held weakly and may already be gone, so both values
                            // are checked for null.
                            val rootView = RootViews.getRootView(reference.get() as Activity?)
                            val activity = reference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in ViewTreeUtils.getChildViews(rootView)) {
                                    if (SensitiveViews.isSensitive(view)) continue
                                    val text = ViewTreeUtils.getTextOfView(view)
                                    // Only views with 1 to 300 characters of text are indexed, and
                                    // sensitive views were skipped above.
                                    if (text.length > 0 && text.length <= 300) {
                                        val localClassName = activity.localClassName
                                        ViewIndexer.index(view, rootView, localClassName)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ViewIndexTask::class.java, e)
                    }
                }
            }
            12 -> SettingsFetcher.fetch(b as SettingsFetcher)
            13 -> (b as FeatureLoader.Callback).onLoaded()
            14 -> (b as FetchedAppSettingsManager.a_2).a()
            15 -> {
                val cache = b as FileCache
                val condition = cache.condition
                val lock = cache.lock
                lock.lock()
                try {
                    // The pending flag is cleared under the lock before trimming, so a new trim
                    // can be requested while this one runs.
                    cache.isTrimPending = false
                } finally {
                    lock.unlock()
                }
                // Trims the cache directory down to 1 MiB and 1024 files, oldest first
                try {
                    BehaviorLogger.log(LoggingBehavior.CACHE, "v", "trim started")
                    val queue = PriorityQueue<FileCache.TimestampedFile>()
                    val files = cache.directory.listFiles(FileCache.CacheFileFilter.filter)
                    var size = 0L
                    var count = 0L
                    if (files != null) {
                        for (file in files) {
                            val timestamped = FileCache.TimestampedFile(file)
                            queue.add(timestamped)
                            BehaviorLogger.log(
                                LoggingBehavior.CACHE, "v",
                                "  trim considering time=" + timestamped.timestamp + " name=" + file.name
                            )
                            size += file.length()
                            count += 1L
                        }
                    }
                    // For example, 1200 files totalling 900 KB exceed only the count, so the 176
                    // oldest are removed.
                    while (size > 1048576 || count > 1024) {
                        val file = queue.remove().file
                        BehaviorLogger.log(LoggingBehavior.CACHE, "v", "  trim removing " + file.name)
                        // The length is read before delete, because a deleted file reports length
                        // 0.
                        size -= file.length()
                        count -= 1L
                        file.delete()
                    }
                } finally {
                    // Waiters on the condition are woken from finally, so they are released even
                    // if trimming throws.
                    lock.lock()
                    try {
                        condition.signalAll()
                    } finally {
                        lock.unlock()
                    }
                }
            }

            16 -> (b as DeviceAuthDialog).C()
            17 -> {
                val popup = b as ToolTipPopup
                if (!CrashShield.isDisabled(ToolTipPopup::class.java)) {
                    try {
                        popup.a()
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ToolTipPopup::class.java, e)
                    }
                }
            }
            18 -> DashMediaSource.b(b as DashMediaSource)
            19 -> FirebaseInstallations.b(b as FirebaseInstallations)
            20 -> {
                val controller = b as StateController
                controller.applyState(
                    controller.currentState,
                    true
                )
            }

            21 -> (b as File).deleteOnExit()
            22 -> {
                val owner = (b as CropImageActivity.Loader).owner
                if (owner.rotateBitmap != null) {
                    val highlightView = HighlightView(owner.cropImageView)
                    val imageWidth = owner.rotateBitmap.width
                    val imageHeight = owner.rotateBitmap.height
                    val imageRect = Rect(0, 0, imageWidth, imageHeight)
                    // For a 1000x800 image, the crop starts as a 640x640 square. With an aspect of
                    // 16:9 the height becomes 640*9/16 = 360.
                    var cropWidth = Math.min(imageWidth, imageHeight) * 4 / 5
                    var cropHeight = cropWidth

                    val aspectX = owner.aspectX
                    val aspectY = owner.aspectY

                    // An aspect value of 0 means any shape is allowed, and the crop stays square.
                    if (aspectX != 0 && aspectY != 0) {
                        if (aspectX > aspectY) {
                            cropHeight = cropWidth * aspectY / aspectX
                        } else {
                            cropWidth = cropHeight * aspectX / aspectY
                        }
                    }
                    //初使裁剪框大小刚好在图片正中心
                    val x = (imageWidth - cropWidth) / 2
                    // The 640x360 example gives x = (1000-640)/2 = 180 and y = (800-360)/2 = 220.
                    val y = (imageHeight - cropHeight) / 2
                    val cropRect =
                        RectF(x.toFloat(), y.toFloat(), (x + cropWidth).toFloat(), (y + cropHeight).toFloat())

                    val mSupportMatrix = owner.cropImageView.unrotatedMatrix
                    val maintainAspectRatio = (owner.aspectX != 0 && owner.aspectY != 0)
                    highlightView.matrix = Matrix(mSupportMatrix)
                    highlightView.cropRect = cropRect
                    highlightView.imageRect = RectF(imageRect)
                    highlightView.maintainAspectRatio = maintainAspectRatio
                    // This ratio is stored so resizing can hold it when maintainAspectRatio is
                    // true. In the example it is 640/360, about 1.78.
                    highlightView.initialAspectRatio =
                        (highlightView.cropRect.width() / highlightView.cropRect.height()).toDouble()
                    highlightView.drawRect = highlightView.computeLayout()
                    highlightView.outsidePaint.setARGB(125, 50, 50, 50)
                    highlightView.outlinePaint.style = Paint.Style.STROKE
                    highlightView.outlinePaint.isAntiAlias = true
                    highlightView.outlineWidth =
                        2.0f * highlightView.view.resources.displayMetrics.density
                    highlightView.handlePaint.color = highlightView.handleColor
                    highlightView.handlePaint.style = Paint.Style.FILL
                    highlightView.handlePaint.isAntiAlias = true
                    highlightView.handleRadius =
                        12.0f * highlightView.view.resources.displayMetrics.density
                    highlightView.modifyMode = HighlightView.ModifyMode.None
                    owner.cropImageView.highlightViews.add(highlightView)
                    owner.cropImageView.invalidate()
                }
                // The view is redrawn even when there is no bitmap.
                owner.cropImageView.invalidate()
                // Focus is given only when exactly one highlight exists.
                if (owner.cropImageView.highlightViews.size == 1) {
                    owner.crop = owner.cropImageView.highlightViews[0]
                    owner.crop.focused = true
                }
            }
            23 -> (b as FishShrimpCrabDialogFragment).refreshGame()
            24 -> {
                val fragment = b as MinuteGameDialogFragment
                fragment.playButton.isClickable = true
                fragment.betButton.isClickable = true
            }
            25 -> (b as PanelController).panel.contentView.visibility = View.VISIBLE
            26 -> (b as BlackLIstActivity).loadData()
            27 -> {
                val activity = b as EditUserInfoActivity
                activity.photoUri = Uri.fromFile(TempFileUtils.createImageFile(activity))
            }
            28 -> {
                val context = b as RechargeNewActivity
                val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                // The launch intent is null when the named package is not installed, and then
                // nothing happens.
                if (intent != null) {
                    context.startActivity(intent)
                }
            }
            else -> {
                // Every value of a not listed above lands here and casts b to TransactionActivity.
                val activity = b as TransactionActivity
                activity.typePopup.setPosition(activity.filterBar.bottom)
                activity.timePopup.setPosition(activity.filterBar.bottom)
            }
        }
    }
}
