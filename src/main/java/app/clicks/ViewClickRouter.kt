/*
 * Serves as one click listener for many screens: each instance holds a target object and an
 * integer kind, and onClick switches on the kind, casts the target to that branch's type and runs
 * its action. The actions include dismissing dialogs and popups, finishing or starting activities,
 * copying a share link to the clipboard, opening the system notification settings and checking
 * whether an account is already registered. The router keeps no state of its own beyond its two
 * constructor values; every branch reads or changes only the target's fields. No branch is written
 * for kinds 2 and 6, so they fall to the else branch along with every value outside 1 to 28.
 */
package app.clicks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import api.ApiConfig
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.cp.GetLotteryPowerBean
import com.live.fox.ui.honelive.GfNoticeActivity
import com.live.fox.ui.language.MultiLanguageActivity
import com.live.fox.ui.mine.activity.MessageActivity
import com.live.fox.ui.mine.activity.SettingActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.ui.usdthome.BaseTitleActivity
import com.live.fox.utils.ToastUtils
import com.live.fox.utils.SpUtils
import app.dialog.ShareSheetFragment
import app.dialog.WebViewDialog2
import app.dialog.ShareDialog
import app.dialog.NotificationDialogFragment
import app.dialog.CommonDialogFragment
import app.dialog.GiftPreviewDialog
import app.dialog.TipDialog
import net.jalvovia.HttpRequestHelper as HttpHelper
import listeners.AgentOnListener
import live.kotlin.code.ui.main.CommonMainNew
import live.kotlin.code.ui.thai_lottery.BetEventHandler
import live.kotlin.code.ui.thai_lottery.ThaiLotteryDialog
import picker.PickerDialog
import popups.ConfirmPopup
import popups.MessagePopup
import popups.SimplePopup
import app.login.AvatarEditFragment
import app.login.PermissionFragment
import app.login.PhoneCheckCallback
import dialog.RefreshableTabFragment

/**
 * Click listener that runs the action selected by [kind] on [target].
 */
class ViewClickRouter(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * The kind value picks the branch and target is cast to the type that branch expects, so a
     * kind paired with the wrong target throws ClassCastException on click. Any kind not listed
     * reaches the else branch.
     */
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val pickerDialog = target as PickerDialog
                // Both picked values reach the listener before the dialog is dismissed.
                pickerDialog.listener.onPicked(pickerDialog.firstValue, pickerDialog.secondValue)
                pickerDialog.dismiss()
            }
            // Finishes the fragment's host activity; requireActivity throws IllegalStateException
            // if the fragment is not attached.
            3 -> {
                (target as com.live.fox.common.BaseToolbarFragment).requireActivity().finish()
            }
            4 -> {
                val lrf = target as com.live.fox.common.LiveRoomFragment
                // Only VISIBLE counts as shown, so an INVISIBLE view is switched to VISIBLE and a
                // GONE one to VISIBLE as well.
                val visible = lrf.collapsibleView.visibility == View.VISIBLE
                lrf.collapsibleView.visibility = if (visible) View.GONE else View.VISIBLE
                // The arrow follows the new state: when the view was visible it is now hidden and
                // gets ic_arrow_left, and when it was hidden it is now shown and gets
                // ic_arrow_right.
                lrf.arrowView.setImageDrawable(
                    ContextCompat.getDrawable(
                        com.live.fox.common.CommonApp.instance!!,
                        if (visible) R.drawable.ic_arrow_left else R.drawable.ic_arrow_right
                    )
                )
            }
            5 -> {
                val splash = target as com.live.fox.ui.SplashActivity
                // Skips the rest of the countdown: the timer, if one exists, is stopped before the
                // main screen starts and the splash closes.
                splash.countDownTimer?.cancel()
                CommonMainNew.start(splash)
                splash.finish()
            }
            7 -> {
                val shareSheet = target as ShareSheetFragment
                // Taps that ClickUtils.isFastClick rejects do nothing; otherwise a new
                // RefreshableTabFragment is shown on the activity's fragment manager under its
                // simple class name as the tag.
                if (!com.live.fox.utils.ClickUtils.isFastClick()) {
                    val ballViews = RefreshableTabFragment()
                    if (!ballViews.isAdded) {
                        ballViews.show(
                            shareSheet.requireActivity().supportFragmentManager,
                            RefreshableTabFragment::class.java.simpleName
                        )
                    }
                }
            }
            8 -> {
                val shareDialog = target as ShareDialog
                // The link is the stored shareUrl with the current user's uid appended as the puid
                // query parameter, e.g. shareUrl "abc" and uid 42 give "abc?puid=42".
                val shareUrl = SpUtils.getInstance("share").getString("shareUrl", "")
                com.live.fox.manager.UserManager.getInstance()
                val uid = com.live.fox.manager.UserManager.getInstance().getUser().uid
                val finalUrl =
                    shareUrl + "?puid=" + uid
                val mContext = shareDialog.context

                // The copied text is the localized copyNetwork string followed directly by the
                // link with no separator, and the success toast appears only after the clip is
                // set.
                val data = mContext.getString(R.string.copyNetwork) + finalUrl
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("", data)
                clipboard.setPrimaryClip(clip)

                ToastUtils.showShort(mContext.getString((R.string.copySuccess)))
            }
            9 -> {
                val notifyFrag = target as NotificationDialogFragment
                val intent = Intent()
                // Both branches open the per-app notification settings screen; API 26 and later
                // name the app through the platform package extra, while older releases receive
                // app_package and app_uid extras instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", notifyFrag.requireActivity().packageName)
                } else {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", notifyFrag.requireActivity().packageName)
                    intent.putExtra("app_uid", notifyFrag.requireActivity().applicationInfo.uid)
                }
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK;
                // the dialog is dismissed once the settings screen has been requested.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                notifyFrag.startActivity(intent)
                notifyFrag.dismiss()
            }
            10 -> {
                val giftPreview = target as GiftPreviewDialog
                giftPreview.dismiss()
            }
            11 -> {
                val tipDialog = target as TipDialog
                // This branch never dismisses the dialog itself: closing is left to the secondary
                // listener, which receives the dialog, and nothing happens when that listener is
                // null.
                tipDialog.secondaryListener?.onAction(tipDialog)
            }
            12 -> {
                val webDialog = target as WebViewDialog2
                webDialog.dismiss()
            }
            13 -> {
                val seDie = target as com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment
                // The position is the tapped view's index in betItemViews, or -1 if it is not in
                // the list. The view's tag must be a GetLotteryPowerBean, and its check flag is
                // flipped before refreshBetItem so the update sees the new state.
                val position = seDie.betItemViews.indexOf(v)
                val bean = v.tag as GetLotteryPowerBean
                bean.setCheck(!bean.isCheck)
                seDie.refreshBetItem(position)
            }
            14 -> {
                val noticeDlg = target as com.live.fox.ui.dialog.notice.NoticeDialog
                noticeDlg.dismiss()
            }
            15 -> {
                val chatActivity = target as com.live.fox.ui.honelive.ChatActivity
                chatActivity.sendMessage()
            }
            16 -> {
                val loginActivity = target as com.live.fox.ui.login.LoginActivity
                // With entries on the fragment back stack the tap goes to handleBackPress; with an
                // empty stack the whole activity finishes.
                if (loginActivity.supportFragmentManager.backStackEntryCount > 0) loginActivity.handleBackPress() else loginActivity.finish()
            }
            17 -> {
                val registPhoneFragment = target as PermissionFragment
                // Null text skips the branch silently; otherwise the trimmed text is stored in
                // account before validation, so account changes even when the check below rejects
                // it.
                if (registPhoneFragment.binding.etPhone.text != null) {
                    registPhoneFragment.account = registPhoneFragment.binding.etPhone.text.toString().trim()
                    if (registPhoneFragment.registerType == 0) {
                        // With registerType 0 the account must start with "0" and be exactly 10
                        // characters long, e.g. "0812345678" passes while "812345678" fails on
                        // both rules; any other registerType is validated as an e-mail with
                        // Patterns.EMAIL_ADDRESS.
                        if (registPhoneFragment.account.isEmpty() || !registPhoneFragment.account.startsWith("0") || registPhoneFragment.account.length != 10) {
                            ToastUtils.showShort(registPhoneFragment.getString(R.string.phone_right_number))
                            return
                        }
                    } else if (registPhoneFragment.account.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(registPhoneFragment.account).matches()) {
                        ToastUtils.showShort(registPhoneFragment.getString(R.string.register_email_error))
                        return
                    }
                    val account = registPhoneFragment.account
                    val registerType = registPhoneFragment.registerType
                    // The server's answer is handled by a PhoneCheckCallback built around this
                    // fragment.
                    val callback: JsonCallback<String> = PhoneCheckCallback(registPhoneFragment)
                    callback.setUrlTag("phone/isRegiste")
                    val builder = StringBuilder(ApiConfig.getBaseUrl())
                    // The common parameters get exactly one extra key, mobile or email, and the
                    // same registerType test picks the matching isRegiste path after the base URL.
                    val map = HttpHelper.commonParams()
                    // Check whether the phone number or e-mail is already registered
                    if (registerType == 0) {
                        map["mobile"] = account
                        builder.append("/center-client/sys/user/phone/isRegiste")
                    } else {
                        map["email"] = account
                        builder.append("/center-client/sys/user/email/isRegiste")
                    }
                    HttpHelper.post("", builder.toString(), map, callback)
                }
            }
            18 -> {
                val avatarFragment = target as AvatarEditFragment
                avatarFragment.next()
            }
            19 -> {
                val messageActivity = target as MessageActivity
                // The official notices count as read from the moment their screen starts.
                ApiConfig.isGfNoticeRead = true
                Intent(messageActivity, GfNoticeActivity::class.java).also {
                    messageActivity.startActivity(it)
                }
            }
            20 -> {
                val settingActivity = target as SettingActivity
                Intent(settingActivity, MultiLanguageActivity::class.java).also {
                    settingActivity.startActivity(it)
                }
            }
            21 -> {
                val txActivity = target as TransactionActivity
                // The type filter becomes the styled one first. If its dialog is showing, this
                // tap only closes it.
                txActivity.filterLabelView = txActivity.filterTypeView
                // Being added, not being visible, decides the toggle, so a tap while the dialog is
                // attached always closes it instead of opening a second one.
                if (txActivity.typeFilterDialog.isAdded) {
                    txActivity.typeFilterDialog.dismiss()
                } else {
                    // The filter style is applied only on the opening path, before the dialog is
                    // shown under the tag "type dialog".
                    txActivity.applyFilterStyle(true)
                    if (!txActivity.typeFilterDialog.isVisible && !txActivity.typeFilterDialog.isAdded) {
                        txActivity.typeFilterDialog.show(
                            txActivity.supportFragmentManager,
                            "type dialog"
                        )
                    }
                }
            }
            22 -> {
                val btActivity = target as BaseTitleActivity
                // The onTitleInit hook runs before the activity closes.
                btActivity.onTitleInit()
                btActivity.finish()
            }
            23 -> {
                val agentFrag = target as com.live.fox.ui.usdthome.agent.AgentFragment
                // A null listener makes the tap do nothing; a non-null one is cast to
                // AgentOnListener, and the cast throws ClassCastException if it is some other
                // type.
                val mIOnListener = agentFrag.listener
                if (mIOnListener != null) {
                    (mIOnListener as AgentOnListener).OnListener()
                }
            }
            24 -> {
                val confirmPopup = target as ConfirmPopup
                // onConfirm is optional; the popup is dismissed after it runs, or right away when
                // it is not set.
                confirmPopup.onConfirm?.invoke()
                confirmPopup.dismiss()
            }
            25 -> {
                val simplePopup = target as SimplePopup
                simplePopup.dismiss()
            }
            26 -> {
                val messagePopup = target as MessagePopup
                messagePopup.dismiss()
            }
            27 -> {
                val lotteryDialog = target as ThaiLotteryDialog
                lotteryDialog.dismiss()
            }
            28 -> {
                val be = target as BetEventHandler
                // Taps that ClickUtils.isFastClick reports as too quick do not call confirmBet
                // again.
                if (!com.live.fox.utils.ClickUtils.isFastClick()) {
                    be.confirmBet()
                }
            }
            else -> {
                // Handles kinds 2 and 6 and every value outside 1 to 28, each cast to
                // CommonDialogFragment and dismissed.
                val deleteAllDialog = target as CommonDialogFragment
                deleteAllDialog.dismiss()
            }
        }
    }
}
