/*
 * One listener class serves several screens. In each callback, kind picks the branch and target is
 * cast to the screen that branch expects. Tip dialog confirms either switch the login page or log
 * out. Pulls and load-mores drive the paging screens, and banner taps open the item's link.
 */
package app.callback2

import android.text.TextUtils
import android.view.View
import app.dialog.TipDialog
import app.dispatch.WithdrawFragment
import app.dispatch.WithdrawRecordFragment
import app.login.PermissionFragment
import cn.bingoogolapple.bgabanner.BGABanner
import com.live.fox.LoginModeSelActivity
import com.live.fox.data.entity.xusdt.LunboBean
import com.live.fox.manager.UserManager
import com.live.fox.ui.login.LoginPageType
import com.live.fox.ui.mine.activity.MyFansActivity
import com.live.fox.ui.mine.activity.MyFollowActivity
import com.live.fox.ui.mine.activity.SettingActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.ui.usdthome.agent.MessageDialog
import com.live.fox.ui.usdthome.agent.QvkuanRecordActivity
import com.live.fox.ui.usdthome.cp.LotteryBetActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import format.MoneyFormatter
import live.kotlin.code.ui.homegame.CsFragment

/**
 * Shared listener: [kind] selects the job and what [target] is. Pulls reload the first page, load-mores
 * ask for the next one.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : TipDialog.TipDialogListener, OnRefreshListener, OnLoadMoreListener, MessageDialog.ConfirmListener,
    BGABanner.Delegate<View, Any> {

    override fun onAction(dialog: TipDialog) {
        dialog.dismiss()
        // Kind 1 belongs to the login permission screen; every other kind reaches the settings
        // screen's logout branch.
        when (kind) {
            1 -> {
                // The account is confirmed as new: the next page verifies it by a code.
                val fragment = target as PermissionFragment
                fragment.viewModel.switchPage(LoginPageType.LoginByPwd, fragment.account, fragment.requireContext())
            }
            else -> {
                val activity = target as SettingActivity
                // The user info is cleared first. Only then is the login choice screen launched
                // and settings finished, so the old user is gone before the next screen starts.
                UserManager.clearUserInfo()
                LoginModeSelActivity.launch(activity)
                activity.finish()
            }
        }
    }

    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        when (kind) {
            8 -> {
                val activity = target as TransactionActivity
                // firstPage is raised before loadRecords is called, so that load sees the flag.
                activity.firstPage = true
                activity.loadRecords()
            }
            12 -> (target as WithdrawRecordFragment).reload()
            // The record screen has no source to load from, so a pull only ends.
            16 -> (target as QvkuanRecordActivity).refresh_qkrecord.finishRefresh()
            else -> (target as LotteryBetActivity).resetPageAndLoad()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Every branch raises the page index first and then loads with false, so the request asks
        // for the next page. For example, pageIndex 1 becomes 2 before loadFans runs.
        when (kind) {
            5 -> {
                val activity = target as MyFansActivity
                activity.pageIndex++
                activity.loadFans(false)
            }
            6 -> {
                val activity = target as MyFollowActivity
                activity.pageIndex++
                activity.loadFollows(false)
            }
            else -> {
                val fragment = target as WithdrawFragment
                fragment.pageIndex++
                when (fragment.withdrawType) {
                    3 -> fragment.loadWithdrawLog(false)
                    4 -> fragment.loadFamilyList(false)
                    else -> fragment.loadWithdrawList(false)
                }
            }
        }
    }

    override fun onBannerItemClick(banner: BGABanner, itemView: View, model: Any?, position: Int) {
        val fragment = target as CsFragment
        // The cast needs the banner to be filled with LunboBean items. An empty or null jumpUrl
        // makes the tap do nothing.
        val jumpUrl = (model as LunboBean).jumpUrl
        if (!TextUtils.isEmpty(jumpUrl)) {
            MoneyFormatter.openUrl(fragment.requireActivity(), jumpUrl)
        }
    }
}
