/*
 * Routes clicks from many screens through one View.OnClickListener: each instance holds a target
 * object and an integer type, and onClick picks a branch by type, casts the target and runs that
 * screen's action. The actions include dismissing a dialog, finishing an activity, opening another
 * activity, checking a custom chip amount, and showing a popup of result numbers. The listener
 * keeps no state of its own beyond its two constructor values. Its branches read and write state
 * on the target and on shared objects such as AnchorLiveFlags.navigating and
 * BetSlip.BetSlipHolder.instance. Whoever creates an instance must pair the type with the class
 * that branch casts to.
 */
package app.clicks

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.dialog.BindCardDialog
import app.dialog.LotteryResultDialog
import app.dialog.NotificationDialogFragment
import app.dialog.PkRankDialog
import app.dialog.RedBagRainStatusDialog
import app.dialog.ShareDialog
import app.dialog.ShareSheetFragment
import app.dialog.CommonTipDialogFragment
import app.dialog.TipDialog
import app.gift.BetSlip
import app.home.HomeLiveFragment
import app.notice.AnchorListCallback
import com.drake.engine.base.EngineFullScreenToolbarActivity
import com.drake.engine.base.EngineToolbarActivity
import com.facebook.internal.WebDialog
import com.live.fox.LoginModeSelActivity
import com.live.fox.R
import com.live.fox.common.BaseHeadActivity
import com.live.fox.common.BaseToolbarFragment
import com.live.fox.common.WithdrawShareAdapter.ToolbarHolder
import com.live.fox.data.entity.BankInfo
import com.live.fox.data.entity.BaseInfo
import com.live.fox.data.entity.response.LiveGame
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.ui.SearchActivity
import com.live.fox.ui.SplashActivity
import com.live.fox.ui.dialog.ChipsDialogFragment
import com.live.fox.ui.dialog.EditTextDialog
import com.live.fox.ui.honelive.ChatActivity
import com.live.fox.ui.honelive.SysNoticeActivity
import com.live.fox.ui.mine.activity.MessageActivity
import com.live.fox.ui.mine.activity.ShareActivity
import com.live.fox.ui.mine.activity.TransactionDetailActivity
import com.live.fox.ui.mine.activity.gamerecord.HNCPCaiDetailActivity
import com.live.fox.ui.mine.activity.moneyout.BindCardActivity
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ClipboardUtils
import com.live.fox.utils.SpUtils
import com.live.fox.utils.ToastUtils
import app.chat.ChatPopupCopyListener
import page.PageFragment
import popup.PopupDialog
import config.AppConfig
import config.AnchorLiveFlags
import format.MoneyFormatter

// Shared click listener; [type] selects which action runs on [target].
class ClickDispatcher(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    /**
     * The cast of target depends on type, so each type must be paired with the matching target
     * class or the cast throws ClassCastException. Any type not listed falls to the else branch
     * and is treated as HNCPCaiDetailActivity.
     */
    override fun onClick(v: View) {
        when (type) {
            2 -> {
                val dialog = target as PopupDialog
                // The popup's cancel listener runs before dismiss, while the dialog is still
                // showing. The listener is read without a null check, so it must be set before
                // this click.
                dialog.listener.onCancel()
                dialog.dismiss()
            }
            4 -> (target as EngineFullScreenToolbarActivity<*>).onBack(v)
            5 -> (target as EngineToolbarActivity<*>).onBack(v)
            6 -> (target as WebDialog).cancel()
            9 -> {
                val activity = target as BaseHeadActivity
                // AnchorLiveFlags.navigating is a shared flag that this listener sets to true
                // right before leaving the current screen, here by finishing the activity. Cases
                // 18, 22 and 25 set it the same way before starting another activity.
                AnchorLiveFlags.navigating = true
                activity.finish()
            }
            10 -> (target as BaseToolbarFragment).requireActivity().finish()
            // The hint view belongs to the holder's owner, not to the holder itself. GONE also
            // removes its layout space, unlike INVISIBLE.
            11 -> (target as ToolbarHolder).owner.hintView.visibility = View.GONE
            12 -> {
                val activity = target as SplashActivity
                // The link is read from the SpUtils store named "ThiLive", under the key held in
                // AnchorLiveFlags.floorUrlKey.
                val link = SpUtils.getInstance("ThiLive").getString(AnchorLiveFlags.floorUrlKey)
                // TextUtils.isEmpty is true for both null and "", so a missing or empty stored
                // link makes the click do nothing.
                if (!TextUtils.isEmpty(link)) {
                    MoneyFormatter.openUrl(activity, link)
                }
            }
            13 -> (target as PageFragment).requireActivity().finish()
            15 -> (target as PkRankDialog).dismiss()
            16 -> {
                val dialog = target as EditTextDialog
                // With no confirm listener set, the click is ignored and the edit dialog stays
                // open.
                if (dialog.onConfirmListener != null) {
                    val inputView = dialog.inputView
                    if (inputView != null && inputView.text != null) {
                        val listener = dialog.onConfirmListener
                        val input = dialog.inputView.text.toString()
                        // The confirm listener must be a ChatPopupCopyListener whose owner is a
                        // ChipsDialogFragment. The chip list and its edit dialog are reached
                        // through that owner, not through the EditTextDialog.
                        val chipsDialog = (listener as ChatPopupCopyListener).owner as ChipsDialogFragment
                        // Length is checked before parsing, so input of six or more characters is
                        // refused without calling toInt. For example, "123456" shows the too-big
                        // toast at once.
                        if (input.length > 5) {
                            ToastUtils.show(chipsDialog.getString(R.string.chips_big_toast))
                        } else {
                            // Empty input keeps amount at 0, which then fails the lower bound and
                            // shows the too-small toast.
                            var amount = 0
                            if (!TextUtils.isEmpty(input)) {
                                // toInt throws NumberFormatException for text that is not a whole
                                // number, such as "12a". At most five characters reach this line,
                                // so the value cannot overflow Int.
                                amount = input.toInt()
                            }
                            val baseInfo: BaseInfo? = AppConfig.baseInfo
                            // Accepted amounts run from 10 to 20000 inclusive. For example, "9"
                            // shows the too-small toast and "10" and "20000" pass. "25000" has
                            // only five characters but still shows the too-big toast.
                            if (amount < 10) {
                                ToastUtils.show(chipsDialog.getString(R.string.chips_small_toast))
                            } else if (amount > 20000) {
                                ToastUtils.show(chipsDialog.getString(R.string.chips_big_toast))
                            } else {
                                // The last chip holds the custom amount
                                val index = LiveGame.chipsVOS().size - 1
                                (chipsDialog.adapter.data[index] as LiveGame).value = amount.toString()
                                // The holder's mode receives the custom chip's index, the same
                                // index written into the adapter data above. With five chips, for
                                // example, the index is 4.
                                BetSlip.BetSlipHolder.instance.mode = index
                                // notifyDataSetChanged redraws every row so that the new value on
                                // the last chip appears. The edit dialog closes only after this;
                                // on any refused input it stays open for another try.
                                chipsDialog.adapter.notifyDataSetChanged()
                                chipsDialog.editDialog.dismiss()
                            }
                        }
                    }
                }
            }
            17 -> {
                val fragment = target as ShareSheetFragment
                // When ClickUtils.isFastClick() returns true the click is dropped, so quick
                // repeated taps do not each open a result dialog.
                if (!ClickUtils.isFastClick()) {
                    val dialog = LotteryResultDialog()
                    // LotteryResultParams receives a fixed code string and a title taken from the
                    // fragment's string resources.
                    dialog.lotteryParams = live.kotlin.code.entity.LotteryResultParams("tgcp_live", fragment.getString(R.string.thai_live_lottery))
                    if (!dialog.isAdded) {
                        // The dialog is shown on the host activity's supportFragmentManager, with
                        // its simple class name as the tag.
                        dialog.show(fragment.requireActivity().supportFragmentManager, LotteryResultDialog::class.java.simpleName)
                    }
                }
            }
            18 -> {
                val dialog = target as BindCardDialog
                // The adapter's row count is compared with the bankCount read from its first item.
                // With two rows and a bankCount of 3, the bind screen opens. With three rows and a
                // bankCount of 3, the limit toast shows instead. The first item must exist and be
                // a BankInfo, or data[0] or the cast throws.
                if (dialog.bankAdapter.data.size < (dialog.bankAdapter.data[0] as BankInfo).bankCount) {
                    val context = dialog.requireContext()
                    val mobile = dialog.mobile
                    val trueName = dialog.trueName
                    AnchorLiveFlags.navigating = true
                    val intent = Intent(context, BindCardActivity::class.java)
                    // The dialog's mobile and trueName are passed to BindCardActivity as extras
                    // under the keys "mobile" and "trueName".
                    intent.putExtra("mobile", mobile)
                    intent.putExtra("trueName", trueName)
                    context.startActivity(intent)
                    // The dialog is dismissed only after startActivity, using the context that was
                    // read from it earlier.
                    dialog.dismiss()
                } else {
                    ToastUtils.show(dialog.getString(R.string.toast_tip_reached))
                }
            }
            19 -> (target as NotificationDialogFragment).dismiss()
            20 -> {
                val dialog = target as RedBagRainStatusDialog
                // Clicks within 400 ms of resumeTime are ignored, measured against
                // System.currentTimeMillis(). For example, with resumeTime 1000 a click at 1300
                // keeps the dialog open, and one at 1401 dismisses it.
                if (System.currentTimeMillis() - dialog.resumeTime > 400L) {
                    dialog.dismiss()
                }
            }
            21 -> {
                val dialog = target as TipDialog
                val listener = dialog.primaryListener
                // With no primary listener the click does nothing. The dialog is passed to the
                // listener, and this branch never dismisses it, so closing it is left to the
                // listener.
                if (listener != null) {
                    listener.onAction(dialog)
                }
            }
            22 -> {
                val fragment = target as HomeLiveFragment
                // The same fast-click guard as in case 17 drops quick repeated taps.
                if (!ClickUtils.isFastClick()) {
                    // A null current user sends the click to the login mode selection screen
                    // instead of the search screen.
                    if (UrlBuilder.currentUser() == null) {
                        LoginModeSelActivity.launch(fragment.requireActivity())
                    } else {
                        val activity = fragment.requireActivity()
                        AnchorLiveFlags.navigating = true
                        activity.startActivity(Intent(activity, SearchActivity::class.java))
                    }
                }
            }
            23 -> (target as ChatActivity).scrollToBottom()
            24 -> {
                val listFragment = (target as AnchorListCallback).fragment
                // The list scrolls to the top first. The app bar is expanded only when the parent
                // is HomeLiveFragment. requireParentFragment throws if there is no parent, and
                // appBar must be non-null.
                listFragment.recyclerView.scrollToPosition(0)
                // requireParentFragment is called only after the scroll, so the list still moves
                // to the top even if the call then throws.
                val parent = listFragment.requireParentFragment()
                if (parent is HomeLiveFragment) {
                    val appBarLayout = parent.appBar!!
                    appBarLayout.setExpanded(true, true)
                }
            }
            25 -> {
                val activity = target as MessageActivity
                AnchorLiveFlags.navigating = true
                activity.startActivity(Intent(activity, SysNoticeActivity::class.java))
            }
            26 -> (target as CommonTipDialogFragment).dismiss()
            27 -> {
                val activity = target as ShareActivity
                // The ShareDialog is built on the first click and kept in activity.dialog, so
                // later clicks show the same instance.
                if (activity.dialog == null) {
                    activity.dialog = ShareDialog(activity)
                }
                activity.dialog!!.show()
            }
            28 -> {
                val activity = target as TransactionDetailActivity
                // The transaction's trn value is copied as text, and a short toast then confirms
                // the copy.
                ClipboardUtils.copy(activity.transaction.trn.toString())
                ToastUtils.showShort(activity.getString(R.string.copySuccess))
            }
            else -> {
                val this_ = target as HNCPCaiDetailActivity
                // A null or empty resultNumbers list makes the click do nothing. Otherwise every
                // index from 0 to 26 is read, so the list needs at least 27 entries or a read
                // throws IndexOutOfBoundsException.
                if (this_.resultNumbers != null && this_.resultNumbers!!.isNotEmpty()) {
                    val view = LayoutInflater.from(this_).inflate(R.layout.hn_pop_layout, null)

                    // 初始化PopupWindow中的控件
                    val llup = view.findViewById<LinearLayout>(com.live.fox.R.id.llup)
                    val numa = view.findViewById<TextView>(com.live.fox.R.id.numa)
                    val numb = view.findViewById<TextView>(com.live.fox.R.id.numb)
                    val numc = view.findViewById<TextView>(com.live.fox.R.id.numc)
                    val numd = view.findViewById<TextView>(com.live.fox.R.id.numd)
                    val iv_hn = view.findViewById<ImageView>(com.live.fox.R.id.iv_hn)


                    val llblow = view.findViewById<LinearLayout>(com.live.fox.R.id.llblow)
                    val tvg4 = view.findViewById<TextView>(com.live.fox.R.id.tvg4)
                    val tvg5 = view.findViewById<TextView>(com.live.fox.R.id.tvg5)
                    val tvg6 = view.findViewById<TextView>(com.live.fox.R.id.tvg6)
                    val tvg7 = view.findViewById<TextView>(com.live.fox.R.id.tvg7)
                    val tvg8 = view.findViewById<TextView>(com.live.fox.R.id.tvg8)
                    val tvg9 = view.findViewById<TextView>(com.live.fox.R.id.tvg9)
                    val tvg10 = view.findViewById<TextView>(com.live.fox.R.id.tvg10)
                    val tvg11 = view.findViewById<TextView>(com.live.fox.R.id.tvg11)
                    val tvg12 = view.findViewById<TextView>(com.live.fox.R.id.tvg12)
                    val tvg13 = view.findViewById<TextView>(com.live.fox.R.id.tvg13)
                    val tvg14 = view.findViewById<TextView>(com.live.fox.R.id.tvg14)
                    val tvg15 = view.findViewById<TextView>(com.live.fox.R.id.tvg15)
                    val tvg16 = view.findViewById<TextView>(com.live.fox.R.id.tvg16)
                    val tvg17 = view.findViewById<TextView>(com.live.fox.R.id.tvg17)
                    val tvg18 = view.findViewById<TextView>(com.live.fox.R.id.tvg18)
                    val tvg19 = view.findViewById<TextView>(com.live.fox.R.id.tvg19)
                    val tvg20 = view.findViewById<TextView>(com.live.fox.R.id.tvg20)
                    val tvg21 = view.findViewById<TextView>(com.live.fox.R.id.tvg21)
                    val tvg22 = view.findViewById<TextView>(com.live.fox.R.id.tvg22)
                    val tvg23 = view.findViewById<TextView>(com.live.fox.R.id.tvg23)
                    val tvg24 = view.findViewById<TextView>(com.live.fox.R.id.tvg24)
                    val tvg25 = view.findViewById<TextView>(com.live.fox.R.id.tvg25)
                    val tvg26 = view.findViewById<TextView>(com.live.fox.R.id.tvg26)


                    val mNumber: List<Int?> = this_.resultNumbers!!
                    // Positions 0 to 3 are written through UrlBuilder.setNumberText with their
                    // index. All later positions are set directly from the list.
                    UrlBuilder.setNumberText(mNumber, 0, numa!!)


                    UrlBuilder.setNumberText(mNumber, 1, numb!!)
                    UrlBuilder.setNumberText(mNumber, 2, numc!!)
                    UrlBuilder.setNumberText(mNumber, 3, numd!!)


                    // Each later TextView shows one fixed index, from tvg4 with mNumber[4] up to
                    // tvg26 with mNumber[26], so the view's number matches the list index.
                    tvg4!!.setText(mNumber[4].toString())
                    // Positions 5 to 22 show their numbers as they are.
                    tvg5!!.setText(mNumber[5].toString())
                    tvg6!!.setText(mNumber[6].toString())
                    tvg7!!.setText(mNumber[7].toString())
                    tvg8!!.setText(mNumber[8].toString())
                    tvg9!!.setText(mNumber[9].toString())
                    tvg10!!.setText(mNumber[10].toString())
                    tvg11!!.setText(mNumber[11].toString())
                    tvg12!!.setText(mNumber[12].toString())
                    tvg13!!.setText(mNumber[13].toString())
                    tvg14!!.setText(mNumber[14].toString())
                    tvg15!!.setText(mNumber[15].toString())
                    tvg16!!.setText(mNumber[16].toString())
                    tvg17!!.setText(mNumber[17].toString())
                    tvg18!!.setText(mNumber[18].toString())
                    tvg19!!.setText(mNumber[19].toString())
                    tvg20!!.setText(mNumber[20].toString())
                    tvg21!!.setText(mNumber[21].toString())
                    tvg22!!.setText(mNumber[22].toString())
                    // Values below 10 are padded to two digits, for example 7 becomes "07". Null
                    // values and values of 10 or more are shown as they are. The same rule applies
                    // to positions 24, 25 and 26.
                    if (mNumber[23] != null && mNumber[23]!! < 10) {
                        tvg23!!.setText("0" + mNumber[23])
                    } else {
                        tvg23!!.setText(mNumber[23].toString())
                    }

                    if (mNumber[24] != null && mNumber[24]!! < 10) {
                        tvg24!!.setText("0" + mNumber[24])
                    } else {
                        tvg24!!.setText(mNumber[24].toString())
                    }
                    if (mNumber[25] != null && mNumber[25]!! < 10) {
                        tvg25!!.setText("0" + mNumber[25])
                    } else {
                        tvg25!!.setText(mNumber[25].toString())
                    }
                    if (mNumber[26] != null && mNumber[26]!! < 10) {
                        tvg26!!.setText("0" + mNumber[26])
                    } else {
                        tvg26!!.setText(mNumber[26].toString())
                    }


                    // The content view is replaced by the inflated layout on the next line, so
                    // hnImage serves only as the anchor for showAsDropDown.
                    val popupWindow = PopupWindow(this_.hnImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    popupWindow.contentView = view
                    popupWindow.isOutsideTouchable = false
                    // The popup is made focusable, so it takes input focus while shown. Its
                    // background is set to null, so only the inflated layout draws.
                    popupWindow.isFocusable = true
                    popupWindow.setBackgroundDrawable(null)
                    // The show and hide animations come from the R.style.PopupWindowAnimStyle2
                    // style.
                    popupWindow!!.animationStyle = R.style.PopupWindowAnimStyle2
                    // showAsDropDown places the popup just below hnImage, aligned with its left
                    // edge.
                    popupWindow.showAsDropDown(this_.hnImage)

                }
            }
        }
    }

}
