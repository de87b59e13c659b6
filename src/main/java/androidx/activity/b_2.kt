/*
 * Runs one of several small UI or setup actions on a single target, picked by the kind code given
 * at construction. Each case casts target to the type it needs, so a target that does not match
 * its kind fails with ClassCastException when run. No other state is held, so an instance can be
 * posted and run later, and each run repeats its action.
 */
package androidx.activity

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.profileinstaller.ProfileInstaller
import com.drake.brv.PageRefreshLayout
import com.live.fox.ui.dialog.lottery.FishShrimpCrabDialogFragment
import com.live.fox.ui.dialog.lottery.MinuteGameDialogFragment
import com.live.fox.ui.mine.activity.BlackLIstActivity
import com.live.fox.ui.mine.activity.EditUserInfoActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.utils.ImageFileUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import panel.PanelController
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * This is a single Runnable that chooses its work by kind, and target is cast to whatever type that case
 * needs.
 */
class b_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ComponentActivity).invalidateMenu()
            3 -> ActivityCompat.recreate(target as Activity)
            4 -> {
                val loadingProgressBar = target as ContentLoadingProgressBar
                System.currentTimeMillis()
                loadingProgressBar.visibility = View.VISIBLE
            }
            7 -> {
                val ctx = target as Context
                // Zero core threads, one maximum thread and zero keep-alive mean writeProfile runs
                // on a fresh background thread that is not kept once the task ends.
                ThreadPoolExecutor(
                    0,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>()
                ).execute { ProfileInstaller.writeProfile(ctx) }
            }
            9 -> {
                val it = target as PageRefreshLayout
                // Load-more starts only while the layout is idle, so a run that lands during a
                // refresh or an ongoing load does nothing.
                if (it.state == RefreshState.None) {
                    it.autoLoadMore()
                }
            }
            // The file is not removed now; it is only marked for deletion when the JVM exits.
            21 -> (target as File).deleteOnExit()
            23 -> (target as FishShrimpCrabDialogFragment).refreshGame()
            24 -> {
                val fragment = target as MinuteGameDialogFragment
                fragment.playButton.isClickable = true
                fragment.betButton.isClickable = true
            }
            25 -> (target as PanelController).panel.contentView.visibility = View.VISIBLE
            26 -> (target as BlackLIstActivity).loadRejectList(true)
            27 -> {
                val activity = target as EditUserInfoActivity
                activity.imageUri = Uri.fromFile(ImageFileUtils.createImageFile(activity))
            }
            28 -> {
                val context = target as RechargeNewActivity
                // The launch intent is null when that package is not installed or has no launcher
                // activity, and then nothing starts and no error is shown.
                val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                if (intent != null) {
                    context.startActivity(intent)
                }
            }
            else -> {
                // Every kind not listed above lands here and casts target to TransactionActivity.
                val activity = target as TransactionActivity
                // Both filter entities are placed at the bottom edge of the tab background; that
                // edge reads 0 if the view has not been laid out yet.
                activity.typeFilterEntity.setPosition(activity.tabLayoutBg.bottom)
                activity.timeFilterEntity.setPosition(activity.tabLayoutBg.bottom)
            }
        }
    }
}
