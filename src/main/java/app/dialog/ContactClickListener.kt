/*
 * Handles a tap in the contact dialog by reading the dialog's callback as a p_2 that carries a
 * RechargeNewActivity, an AgentInfoVO and an app selector, and then acting on the agent's contact.
 * For selector 1 it checks that the chat app is installed, copies the agent's qq value to the
 * clipboard and opens a chat view intent built from it. For selector 2 it copies the wechat value,
 * shows a toast and posts the activity's openWechatRunnable two seconds later. When the app is
 * missing, a toast asks the user to install it, and the dialog is dismissed once the branch ends.
 */
package app.dialog

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Handler
import android.view.View
import com.live.fox.R
import com.live.fox.data.entity.response.AgentInfoVO
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.utils.ClipboardUtils

/**
 * Keeps only the dialog, both to read its callback and to dismiss it, so it carries no state of
 * its own between taps.
 */
class ContactClickListener(val dialog: ContactDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val contactDialog = dialog
        val listener = contactDialog.callback
        if (listener != null) {
            // The callback must be a p_2 whose recharge is a RechargeNewActivity and whose agent is
            // an AgentInfoVO. app picks the app: 1 for QQ and 2 for WeChat. Any other value only
            // dismisses.
            val action = listener as com.facebook.imagepipeline.producers.p_2
            val activity = action.recharge as RechargeNewActivity
            val agentInfo = action.agent as AgentInfoVO
            when (action.app) {
                1 -> {
                    var installed = false
                    // getInstalledPackages(0) lists installed packages with no extra flags; the
                    // loop stops at the first matching name, so installed only records whether
                    // that one package is present.
                    val installedPackages: List<PackageInfo> =
                        activity.packageManager.getInstalledPackages(0)
                    for (packageInfo in installedPackages) {
                        if ("com.tencent.mobileqq" == packageInfo.packageName) {
                            installed = true
                            break
                        }
                    }
                    if (installed) {
                        // The number is copied before any intent is started, so it is already on
                        // the clipboard even if opening the chat fails.
                        ClipboardUtils.copy(agentInfo.qq)
                        val qq: String = agentInfo.qq
                        val qqPackages = ArrayList<String>()
                        qqPackages.add("com.tencent.mobileqq")
                        qqPackages.add("com.tencent.tim")
                        qqPackages.add("com.tencent.mobileqqi")
                        qqPackages.add("com.tencent.qqlite")
                        qqPackages.add("com.tencent.minihd.qq")
                        qqPackages.add("com.tencent.qq.kddi")
                        val iterator = qqPackages.iterator()
                        // 只处理列表中的第一个包名
                        if (iterator.hasNext()) {
                            val packageName = iterator.next()
                            // getLaunchIntentForPackage returns null when the first listed package
                            // has no launcher entry, and the !! then throws, so the chat intent
                            // below is reached only when that package can be launched.
                            val launchIntent =
                                activity.packageManager.getLaunchIntentForPackage(packageName)!!
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$qq&version=1")
                                )
                            )
                        }
                    } else {
                        // On this path nothing is copied to the clipboard; only the install prompt
                        // is shown, with the failure flag.
                        activity.showToastTip(
                            false, activity.getString(R.string.pinstallQQ)
                        )
                    }
                }
                2 -> {
                    var installed = false
                    val installedPackages: List<PackageInfo> =
                        activity.packageManager.getInstalledPackages(0)
                    for (packageInfo in installedPackages) {
                        if ("com.tencent.mm" == packageInfo.packageName) {
                            installed = true
                            break
                        }
                    }
                    if (installed) {
                        ClipboardUtils.copy(agentInfo.wechat)
                        activity.showToastTip(
                            true,
                            activity.getString(R.string.copyWechat)
                        )
                        // Handler() binds to the Looper of the calling thread, here the thread
                        // that delivered the click, so openWechatRunnable runs there 2000 ms after
                        // the copy toast.
                        Handler().postDelayed(activity.openWechatRunnable, 2000L)
                    } else {
                        activity.showToastTip(
                            false,
                            activity.getString(R.string.pInstallWechat)
                        )
                    }
                }
            }
        }
        // Also runs when callback is null, so a tap always closes the dialog when no callback is
        // set.
        contactDialog.dismiss()
    }
}
