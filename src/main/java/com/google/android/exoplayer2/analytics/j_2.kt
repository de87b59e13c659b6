/*
 * Routes item-tap, pull-to-refresh, load-more and tip-dialog callbacks from many unrelated screens
 * into one listener object. Each callback casts the stored target to the screen, fragment, dialog
 * or view model that registered it, then runs that owner's own paging, filtering, navigation or
 * selection code. The kind number picks the branch, but each method numbers its kinds on its own:
 * kind 1 means MyFansActivity in onRefresh but FilterDialogFragment in onItemClick. A new
 * registration must therefore use a number that is valid for the method that will actually fire.
 * If the target does not match the type a branch expects, the cast throws ClassCastException.
 * Several branches set AnchorLiveFlags.launched to true just before starting another activity.
 */
package com.google.android.exoplayer2.analytics

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.live.fox.utils.AppContext
import betting.BettingRecordFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.live.fox.LoginModeSelActivity
import com.live.fox.R
import com.live.fox.data.entity.Anchor
import com.live.fox.data.entity.BankInfo
import com.live.fox.data.entity.BetResult
import com.live.fox.data.entity.FilterItemEntity
import com.live.fox.data.entity.Kefu
import com.live.fox.data.entity.LetterList
import com.live.fox.data.entity.Rank
import com.live.fox.data.entity.RechargeNewChannel
import com.live.fox.data.entity.User
import com.live.fox.data.entity.UserAssetRecord
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.xusdt.DlbbBean
import com.live.fox.data.entity.xusdt.XiajiDailiBean
import com.live.fox.manager.AppIMManager
import com.live.fox.manager.UserManager
import com.live.fox.ui.AuthActivity
import com.live.fox.ui.honelive.ChatActivity
import com.live.fox.ui.live.PlayLiveActivity
import com.live.fox.ui.mine.activity.LiveRecordActivity
import com.live.fox.ui.mine.activity.MessageActivity
import com.live.fox.ui.mine.activity.MyFansActivity
import com.live.fox.ui.mine.activity.MyFollowActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.ui.mine.activity.UserDetailActivity
import com.live.fox.ui.mine.activity.gamerecord.CaiDetailActivity
import com.live.fox.ui.mine.activity.gamerecord.HNCPCaiDetailActivity
import com.live.fox.ui.mine.activity.kefu.ServicesActivity
import com.live.fox.ui.rank.RankDetaiActivity
import com.live.fox.ui.usdthome.agent.QvkuanRecordActivity
import com.live.fox.ui.usdthome.agent.SecondLevelAgentCallback
import com.live.fox.ui.usdthome.agent.XiajiDailiActivity
import com.live.fox.ui.usdthome.agent.XiajiDailiBaobActivity
import com.live.fox.ui.usdthome.cp.CpTitleAdapter
import com.live.fox.ui.usdthome.cp.LotteryBetActivity
import com.live.fox.ui.view.GiftPanelView
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.KeyboardUtils
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.StringUtils
import com.tencent.mmkv.MMKV
import app.dialog.AudienceDialogFragment
import app.dialog.BetResultDialog
import app.dialog.BindCardDialog
import app.dialog.FilterDialogFragment
import dialog.HncpBetResultDialog
import app.dialog.WithdrawCallback
import app.dialog.TipDialog
import app.liverecord.EarningsRecordFragment
import config.AnchorLiveFlags
import format.MoneyFormatter
import holder.ResultWrapper
import app.home.HomeLiveFragment
import net.jalvovia.AgentApi
import net.jalvovia.HttpRequestHelper
import itemclick.OnItemPositionClickListener
import util.NumberParser
import live.kotlin.code.entity.GameMenu
import live.kotlin.code.entity.ThaiLotteryRecord
import live.kotlin.code.ui.homegame.CsFragment
import live.kotlin.code.ui.homegame.GameCentreFragment
import live.kotlin.code.ui.homeprofile.ProfileFragment
import live.kotlin.code.ui.main.CommonMainNew
import live.kotlin.code.ui.thai_lottery.ThaiBetRecordActivity
import live.kotlin.code.ui.thai_lottery.ThaiBetRecordRefreshListener
import live.kotlin.code.viewmodel.AgentRecordViewModel
import app.notice.LiveRoomListFragment
import app.dialog2.LotteryResultDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.live.report.ReportFragment
import kefu.KefuPresenter as ServicesPresenter
import dialog.RefreshableTabFragment
import app.dispatch.WithdrawFragment
import app.dispatch.WithdrawRecordFragment
import app.gift.AnchorSection
import java.util.Objects

/**
 * Shared callback that forwards to the owner in [target]; [kind] selects which owner and action apply.
 */
class j_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OnItemPositionClickListener,
    OnRefreshListener,
    OnLoadMoreListener,
    BindCardDialog.BindCardListener,
    TipDialog.TipDialogListener,
    OnItemClickListener
{

    // Opens a chat with the other party of the tapped conversation and never checks kind. The
    // LetterList at position in the MessageActivity adapter is copied field by field into a new
    // User (otherUid becomes uid, plus avatar, nickname, sex and level). That User goes to
    // ChatActivity as the "otherUser" extra. A position outside the adapter data throws on the
    // lookup.
    override fun onItemPositionClick(position: Int, view: View) {
        val activity: MessageActivity = target as MessageActivity
        val letter: LetterList = activity.letterAdapter.data[position] as LetterList
        val user: User = User()
        user.setUid(letter.getOtherUid())
        user.setAvatar(letter.getAvatar())
        user.setNickname(letter.getNickname())
        user.setSex(letter.getSex())
        user.setUserLevel(letter.getUserLevel())
        AnchorLiveFlags.launched = true
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("otherUser", user)
        activity.startActivity(intent)
    }

    // Handles the tip dialog's action for the main screen. It ignores kind, so the target must
    // always be a CommonMainNew.
    override fun onAction(tipDialog: TipDialog) {
        val main: CommonMainNew = target as CommonMainNew
        // The dialog is dismissed before the auth screen opens.
        tipDialog.dismiss()
        val context: Context = main
        AnchorLiveFlags.launched = true
        context.startActivity(Intent(context, AuthActivity::class.java))
    }

    // Pull-to-refresh entry point. Most branches set their owner's page counter to 0 before
    // reloading with a true flag, so the list restarts from the first page. Kind 13 and the
    // fallback do not touch paging. Any kind not listed here, including numbers used only in
    // onLoadMore, ends in the ProfileFragment branch.
    override fun onRefresh(layout: com.scwang.smartrefresh.layout.SmartRefreshLayout) {
        when (kind) {
            1 -> {
                val activity = target as MyFansActivity
                activity.pageIndex = 0
                activity.loadFans(true)
            }
            2 -> {
                val activity = target as MyFollowActivity
                activity.pageIndex = 0
                activity.loadFollows(true)
            }
            // Reloads whichever recordType the fragment already shows. Switching the type is not
            // done here.
            4 -> {
                val fragment = target as BettingRecordFragment
                fragment.page = 0
                fragment.loadRecords(fragment.recordType, true)
            }
            8 -> {
                val withdraw = target as WithdrawFragment
                withdraw.pageIndex = 0
                val recordType = withdraw.withdrawType
                // withdrawType picks the list to reload: 3 reads the withdraw log, 4 the family
                // list, and any other value the withdraw list. For example, type 1 calls
                // loadWithdrawList(true).
                if (recordType == 3) {
                    withdraw.loadWithdrawLog(true)
                } else if (recordType == 4) {
                    withdraw.loadFamilyList(true)
                } else {
                    withdraw.loadWithdrawList(true)
                }
            }
            10 -> {
                val activity = target as XiajiDailiBaobActivity
                activity.pageIndex = 0
                activity.loadReport(true, false)
            }
            // CsFragment decides for itself whether a reload is needed.
            13 -> {
                (target as CsFragment).refreshIfLoaded()
            }
            else -> {
                (target as ProfileFragment).requestUserInfo()
            }
        }
    }

    // Kind numbers here are separate from those in onRefresh. Any kind not listed is
    // treated as a GameCentreFragment.
    override fun onLoadMore(layout: RefreshLayout) {
        when (kind) {
            // Clearing firstPage marks this as a follow-on request. The filter branch of
            // onItemClick sets it back to true before reloading, so the same loadRecords serves
            // both cases.
            3 -> {
                val activity = target as TransactionActivity
                activity.firstPage = false
                activity.loadRecords()
            }
            5 -> {
                // The page number is raised before loadRecords(false), so the request uses the
                // next page. Nothing here rolls it back if that load fails.
                val fragment = target as EarningsRecordFragment
                fragment.page++
                fragment.loadRecords(false)
            }
            7 -> {
                val fragment = target as WithdrawRecordFragment
                // pageType 3 loads more of the withdraw log, and every other type loads more of
                // the change list. No page counter is moved here, so WithdrawRecordFragment keeps
                // its own paging state.
                if (fragment.pageType == 3) {
                    fragment.loadWithdrawLog(false)
                } else {
                    fragment.loadChangeList(false)
                }
            }
            9 -> {
                val activity = target as QvkuanRecordActivity
                activity.intent.getIntExtra("recordtype", 1)
                // Asks for the page after mCurrentPage. finishLoadMore is called as soon as the
                // request is issued, without waiting for the reply, so the footer spinner stops
                // right away.
                activity.records.requestAgentWithdrawRecord(activity.records.mCurrentPage + 1)
                activity.refresh_qkrecord.finishLoadMore()
            }
            11 -> {
                // The history page index is kept on LotteryBetActivity itself.
                val activity = target as LotteryBetActivity
                // pageIndex moves forward before the next history page is requested.
                activity.pageIndex++
                activity.loadHistory()
            }
            // The dialog handles paging itself and is passed false for a load-more.
            12 -> {
                (target as LotteryResultDialog).loadPage(false)
            }
            else -> {
                // When the game list is exhausted, load-more moves on to the next game menu
                // instead of fetching more rows.
                val fragment = target as GameCentreFragment
                // Every second load-more request moves on to the next game menu.
                if (fragment.canSwitchMenu) {
                    val menus = fragment.menuItems
                    // The bound keeps the next index inside the menu list. With 5 menus, index 3
                    // may advance to 4, but at index 4 (the last menu) nothing happens.
                    if (fragment.selectedMenuIndex <= menus.size - 2) {
                        val next = fragment.selectedMenuIndex + 1
                        // The lookup result is null-checked before use, so a missing entry just
                        // skips the switch.
                        val menu = NumberParser.getOrNull(next, menus) as GameMenu?
                        if (menu != null) {
                            // The adapter's onMenuClick callback, if one is set, receives the menu
                            // and its index. The menu strip then scrolls so the new entry is
                            // visible.
                            fragment.menuAdapter.onMenuClick?.invoke(menu, next)
                            fragment.gameMenu.layoutManager?.scrollToPosition(next)
                        }
                    }
                }
                // The flag flips on every load-more call, so the menu advances only when it was
                // true, on every other request. finishLoadMore() runs on every call either way.
                fragment.canSwitchMenu = !fragment.canSwitchMenu
                // The refresh layout's load-more state is closed whether or not the menu changed,
                // so the footer never stays spinning.
                fragment.refresh.finishLoadMore()
            }
        }
    }

    // Item-tap dispatcher for kinds 0 to 18. Any other kind is passed unchanged to the
    // AgentRecordViewModel's bindItemListener, so that view model handles its own taps.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val fragment = target as AudienceDialogFragment
                // Taps flagged by isRepeatedClick are dropped. A user whose roomHide is not 0 does
                // not open the detail page.
                if (!ClickUtils.isRepeatedClick()) {
                    val user = adapter.data[position] as User
                    if (user.roomHide == 0) {
                        UserDetailActivity.start(fragment.activity, user.uid)
                    }
                }
            }
            1 -> {
                val filterDialog = target as FilterDialogFragment
                // The entry is read from the dialog's own filterItems, not from the adapter, and a
                // null entry skips the whole branch.
                val entity = filterDialog.filterEntity.filterItems[position] as FilterItemEntity?
                if (entity != null) {
                    // Runs only when the dialog sits on TransactionActivity. A queryType of 1 sets
                    // the asset type filter and closes the type dialog. Any other queryType sets
                    // the time filter, shows the name in both the header and the filter label, and
                    // closes the time dialog. Either way, filterLabelView remembers which label
                    // changed, and the records reload from the first page.
                    if (filterDialog.requireActivity() is TransactionActivity) {
                        val activity = filterDialog.requireActivity() as TransactionActivity
                        val queryType = entity.queryType
                        val record: UserAssetRecord = activity.assetRecord
                        if (queryType == 1) {
                            activity.filterLabelView = activity.filterTypeView
                            record.setType(entity.type)
                            activity.typeFilterDialog.dismiss()
                            activity.filterTypeView.setText(entity.name)
                            activity.applyFilterStyle(false)
                        } else {
                            activity.filterLabelView = activity.filterTimeView
                            val name = entity.name
                            activity.headTimeView.setText(name)
                            activity.filterTimeView.setText(name)
                            record.setTimeType(entity.type)
                            activity.applyFilterStyle(false)
                            activity.timeFilterDialog.dismiss()
                        }
                        activity.firstPage = true
                        activity.loadRecords()
                    }
                    // Tapping the row that is already selected skips the selection change. The old
                    // row is deselected and redrawn while selectedPosition still holds its index,
                    // and only then is the index moved and the new row redrawn. Swapping these
                    // steps would redraw the wrong row.
                    if (filterDialog.selectedPosition != position) {
                        (filterDialog.filterEntity.filterItems[filterDialog.selectedPosition] as FilterItemEntity).setSelect(false)
                        entity.setSelect(true)
                        adapter.notifyItemChanged(filterDialog.selectedPosition)
                        filterDialog.selectedPosition = position
                        adapter.notifyItemChanged(position)
                        // A listener is present only for the Thai bet record screen. It is cast to
                        // ThaiBetRecordRefreshListener, so a listener of any other type would
                        // throw here.
                        val listener = filterDialog.listener
                        if (listener != null) {
                            val selected = filterDialog.selectedPosition
                            val recordActivity: ThaiBetRecordActivity = (listener as ThaiBetRecordRefreshListener).activity
                            recordActivity.selectedStatus = selected
                            recordActivity.statusView.setText((recordActivity.statusItems[selected] as FilterItemEntity).name)
                            val requestParams: ThaiLotteryRecord = recordActivity.requestParams
                            // Maps the selected status row to the query type sent to the server.
                            val statusQueryType = when (recordActivity.selectedStatus) {
                                // Row 0 maps to query type 3, and rows 1 to 3 map to 0 to 2. For
                                // example, tapping row 2 sends query type 1. A fifth row throws
                                // before the list refreshes.
                                0 -> 3
                                1 -> 0
                                2 -> 1
                                3 -> 2
                                else -> throw IllegalArgumentException("Type error")
                            }
                            requestParams.setQueryType(statusQueryType)
                            // The list refreshes with the new status before the dialog closes.
                            recordActivity.refreshList(true)
                            filterDialog.dismiss()
                        }
                    }
                }
            }
            2 -> {
                val bankDialog = target as BindCardDialog
                // Each bank row is a BankInfo, and its name and card number become the request
                // body.
                val info = adapter.data[position] as BankInfo
                val bankName = info.bankName
                val cardNo = info.cardNo
                val callback = WithdrawCallback(bankDialog)
                // Switches the bound card to the tapped bank and card number. The reply goes to a
                // WithdrawCallback tied to this dialog.
                HttpRequestHelper.post(
                    "",
                    UrlBuilder.build(StringBuilder(), "/center-client/sys/user/user/switchBank"),
                    hashMapOf<String, Any>("bankName" to bankName, "cardNo" to cardNo),
                    callback
                )
            }
            // The lottery name "yn_hncp" opens HncpBetResultDialog, and any other name opens
            // BetResultDialog. Both receive the tapped result under "myTZResult" and are shown on
            // the hosting activity's fragment manager.
            3 -> {
                val fragment = target as RefreshableTabFragment
                val result = adapter.data[position] as BetResult
                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                if ("yn_hncp" == result.lotteryName) {
                    val resultDialog = HncpBetResultDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("myTZResult", result)
                    resultDialog.arguments = bundle
                    if (!resultDialog.isAdded) {
                        resultDialog.show(supportFragmentManager, HncpBetResultDialog::class.java.simpleName)
                    }
                } else {
                    val resultDialog = BetResultDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("myTZResult", result)
                    resultDialog.arguments = bundle
                    if (!resultDialog.isAdded) {
                        resultDialog.show(supportFragmentManager, BetResultDialog::class.java.simpleName)
                    }
                }
            }
            // Taps flagged by isQuickClick are ignored. Otherwise the anchor of the tapped section
            // is opened, passing true.
            4 -> {
                val fragment = target as LiveRoomListFragment
                if (!ClickUtils.isQuickClick()) {
                    val item = adapter.getItem(position)
                    fragment.openAnchor((item as AnchorSection).anchor, true)
                }
            }
            5 -> {
                val fragment = target as HomeLiveFragment
                // The item is fetched twice, once for the null check and once for the cast. A
                // section without an anchor is ignored.
                if (!ClickUtils.isQuickClick() && fragment.liveListAdapter!!.getItem(position) != null) {
                    val item = fragment.liveListAdapter!!.getItem(position) as AnchorSection?
                    if (item != null) {
                        val anchor = item.anchor
                        if (anchor != null) {
                            if (fragment.liveRoomList?.layoutManager != null) {
                                // Stores the list's scroll state for the selected column before
                                // leaving the screen.
                                fragment.scrollStates[fragment.selectedColumnType] = fragment.liveRoomList!!.layoutManager!!.onSaveInstanceState()
                            }
                            // A visitor without a current user is sent to the login choice screen
                            // before anything else happens.
                            if (UrlBuilder.currentUser() == null) {
                                LoginModeSelActivity.launch(fragment.requireActivity())
                            } else {
                                LogUtils2.debug(Gson().toJson(anchor))
                                // Ad entries (isAd 1) only open their jump URL when it is not
                                // empty, and never open the live player.
                                if (anchor.getIsAd() == 1) {
                                    if (!StringUtils.isEmpty(anchor.getAdJumpUrl())) {
                                        MoneyFormatter.openUrl(fragment.requireActivity(), anchor.getAdJumpUrl())
                                    }
                                } else if (UrlBuilder.currentUser() == null) {
                                    LoginModeSelActivity.launch(fragment.requireActivity())
                                } else {
                                    // Ignore a second open within two seconds of the last one.
                                    val now = System.currentTimeMillis()
                                    val elapsed = now - ClickUtils.lastClickTime
                                    val tooSoon: Boolean
                                    // Worked example: if the last open was at 10,000 ms, a tap at
                                    // 11,500 gives elapsed 1,500, so it is ignored and
                                    // lastClickTime stays. A tap at 12,100 gives 2,100, so it goes
                                    // ahead and lastClickTime becomes 12,100. An elapsed value of
                                    // 0 or less also goes ahead.
                                    if (0L < elapsed && elapsed < 2000L) {
                                        tooSoon = true
                                    } else {
                                        ClickUtils.lastClickTime = now
                                        tooSoon = false
                                    }
                                    if (!tooSoon) {
                                        // The shared ResultWrapper list is cleared and then
                                        // refilled with every non-header, non-ad anchor in adapter
                                        // order. It then holds exactly the playable anchors now in
                                        // the list, with nothing left over from an earlier open.
                                        val data = fragment.liveListAdapter!!.data
                                        (ResultWrapper.getInstance().list as ArrayList<Anchor>).clear()
                                        for (i in data.indices) {
                                            if (!data[i].isHeader && data[i].anchor.getIsAd() == 0) {
                                                val wrapper = ResultWrapper.getInstance()
                                                val listAnchor = data[i].anchor
                                                (wrapper.list as ArrayList<Anchor>).add(listAnchor)
                                            }
                                        }
                                        val intent = Intent(fragment.context, PlayLiveActivity::class.java)
                                        intent.putExtra("currentAnchor", anchor)
                                        AnchorLiveFlags.launched = true
                                        // The tapped anchor travels as "currentAnchor", and the
                                        // launch goes through the fragment's playLiveLauncher.
                                        fragment.playLiveLauncher.launch(intent)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                // Position 0 maps to zh, 1 to vi and 2 to th, and any other position to en. For
                // example, position 3 stores "en" under "language" in the default MMKV store.
                val language = when (position) {
                    0 -> "zh"
                    1 -> "vi"
                    2 -> "th"
                    else -> "en"
                }
                MMKV.defaultMMKV().encode("language", language)
                val context = AppContext.getContext()
                if (context != null) {
                    // Relaunch the app so the new language takes effect.
                    var intent: Intent? = null
                    // If there is no context, the language is still saved but the app does not
                    // restart.
                    val packageManager: PackageManager? = context.packageManager
                    if (packageManager != null) {
                        intent = packageManager.getLaunchIntentForPackage(context.packageName)
                    }
                    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    // The process ends right after the launch intent is sent, so the relaunched
                    // app reads the stored language from a fresh start.
                    Runtime.getRuntime().exit(0)
                }
            }
            7 -> {
                // Expanded rows are kept as position strings. A tap toggles that row's entry, so
                // tapping twice restores the first state. The whole list is then redrawn.
                val positions = (target as LiveRecordActivity).expandedPositions
                if (positions.contains("" + position)) {
                    LogUtils2.debug("\u5305\u542b")
                    positions.remove("" + position)
                } else {
                    LogUtils2.debug(" \u4e0d\u5305\u542b")
                    positions.add("" + position)
                }
                LogUtils2.debug(positions.toString())
                adapter.notifyDataSetChanged()
            }
            8 -> {
                // Choosing a recharge channel hides the soft keyboard first if it is showing. Taps
                // flagged by isRepeatedClick are dropped.
                val activity = target as RechargeNewActivity
                if (!ClickUtils.isRepeatedClick()) {
                    if (KeyboardUtils.isSoftInputVisible(activity)) {
                        (activity.getSystemService("input_method") as InputMethodManager).toggleSoftInput(0, 2)
                    }
                    // Tapping the channel that is already selected does nothing.
                    if (position != activity.selectedChannelIndex) {
                        val channels = activity.channels
                        // The old channel is unchecked only when its index is still inside the
                        // list, and the new one is applied only when position is in range.
                        if (channels.size > 0 && activity.selectedChannelIndex < channels.size) {
                            (channels[activity.selectedChannelIndex] as RechargeNewChannel).setCheck(false)
                        }
                        if (position < channels.size) {
                            val channel = channels[position] as RechargeNewChannel
                            // Type 5 hides the tip view. Other types do not show it again here.
                            if (channel.type == 5) {
                                activity.tipView!!.visibility = View.GONE
                            }
                            channel.setCheck(true)
                            activity.amountEdit?.setText("")
                            activity.gridLayoutManager!!.setSpanCount(3)
                            // selectedChannelIndex is updated before onChannelSelected runs, and
                            // the amount field is cleared so a previous entry does not carry over.
                            activity.selectedChannelIndex = position
                            activity.onChannelSelected(position, channel.type)
                            activity.channelAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
            // The name "yn_hncp" opens HNCPCaiDetailActivity, and any other name opens
            // CaiDetailActivity. Both receive the bet as "myTZResult".
            9 -> {
                val fragment = target as BettingRecordFragment
                val bean = adapter.data[position] as BetResult
                if ("yn_hncp" == bean.lotteryName) {
                    val context: Context? = fragment.activity
                    AnchorLiveFlags.launched = true
                    val intent = Intent(context, HNCPCaiDetailActivity::class.java)
                    intent.putExtra("myTZResult", bean)
                    context!!.startActivity(intent)
                } else {
                    val context: Context? = fragment.activity
                    AnchorLiveFlags.launched = true
                    val intent = Intent(context, CaiDetailActivity::class.java)
                    intent.putExtra("myTZResult", bean)
                    context!!.startActivity(intent)
                }
            }
            10 -> {
                // Customer service rows of type 2 open their URL through the presenter. Any other
                // type opens a chat using customId as a string.
                val servicesActivity = target as ServicesActivity
                val item = adapter.getItem(position) as Kefu
                if (item.type == 2) {
                    (servicesActivity.presenter as ServicesPresenter).openUrl(item.url)
                } else {
                    (servicesActivity.presenter as ServicesPresenter).openChat(servicesActivity, "" + item.customId)
                }
            }
            11 -> {
                // Uses the same expand toggle as kind 7, for earnings rows, without logging.
                val positions = (target as EarningsRecordFragment).expandedItems
                if (positions.contains("" + position)) {
                    positions.remove("" + position)
                } else {
                    positions.add("" + position)
                }
                adapter.notifyDataSetChanged()
            }
            12 -> {
                // Rows with rankHidden other than 0 do nothing. A row with a nonzero liveId opens
                // its live room when rankType is neither 2 nor 4, and returns. Every other visible
                // row opens the user detail page. For example, rankType 2 with a live anchor still
                // goes to the user page.
                val activity = target as RankDetaiActivity
                val rank = adapter.data[position] as Rank
                if (rank.rankHidden == 0) {
                    if (rank.liveId.toLong() != 0L) {
                        val rankType = activity.rankType
                        if (2 != rankType && 4 != rankType) {
                            // selectedAnchor is rebuilt from the rank row's fields before the live
                            // room opens.
                            activity.selectedAnchor = Anchor()
                            activity.selectedAnchor.setAnchorId(rank.anchorId)
                            activity.selectedAnchor.setNickname(rank.nickname)
                            activity.selectedAnchor.setAvatar(rank.avatar)
                            activity.selectedAnchor.setSignature(rank.signature)
                            activity.selectedAnchor.setLiveId(rank.liveId)
                            activity.selectedAnchor.setType(rank.type)
                            activity.selectedAnchor.setPrice(rank.price)
                            activity.selectedAnchor.setPking(rank.isPking)
                            activity.selectedAnchor.setRq(rank.rq)
                            activity.selectedAnchor.setToy(rank.toy)
                            val wrapper = ResultWrapper.getInstance()
                            val anchor = activity.selectedAnchor
                            (wrapper.list as ArrayList<Anchor>).add(anchor)
                            (ResultWrapper.getInstance().list as ArrayList<Anchor>).clear()
                            PlayLiveActivity.start(activity, activity.selectedAnchor)
                            return
                        }
                    }
                    UserDetailActivity.start(activity, rank.uid)
                }
            }
            13 -> {
                // Single-choice toggle for report reasons. If the previous choice is 2 and 5 is
                // tapped, rows 2 and 5 are redrawn and selectedReason becomes 5. Tapping 5 again
                // sets it to -1 and redraws only row 5.
                val fragment = target as ReportFragment
                val previous = fragment.selectedReason
                if (previous == position) {
                    fragment.selectedReason = -1
                } else {
                    fragment.selectedReason = position
                    adapter.notifyItemChanged(previous)
                }
                adapter.notifyItemChanged(position)
            }
            14 -> {
                // Switches the screen to the second tab's look and list. The second search field
                // is filled with the belowUid of the tapped first-list row. The second list is
                // then queried from page 0.
                val activity = target as XiajiDailiActivity
                activity.tabTwoView.setBackgroundResource(R.drawable.shape_yz_sele)
                activity.tabOneView.setBackgroundResource(0)
                activity.tabTwoView.setTextColor(Color.parseColor("#333333"))
                activity.tabOneView.setTextColor(Color.parseColor("#ACAFB0"))
                activity.listTwoLayout.visibility = View.VISIBLE
                activity.listOneLayout.visibility = View.GONE
                activity.secondTabSelected = true
                activity.secondSearchActive = true
                val belowUid = (activity.listOneAdapter.data[position] as XiajiDailiBean.ProxyBelowListListBean).belowUid
                activity.secondUserIdInput.setText(belowUid)
                activity.secondPage = 0
                activity.queryList(2, true)
                activity.secondSearchActive = !activity.secondSearchActive
            }
            15 -> {
                // Flips the tapped report row's iszhankai flag and redraws the whole list.
                val activity = target as XiajiDailiBaobActivity
                (activity.reportAdapter.data[position] as DlbbBean.ProxyBelowReportListBean).iszhankai =
                    !(activity.reportAdapter.data[position] as DlbbBean.ProxyBelowReportListBean).iszhankai
                activity.reportAdapter.notifyDataSetChanged()
            }
            16 -> {
                // Switching games runs only for a different index. The old game's IM group is left
                // while currentGame still points to it, because its roomId is read from there. The
                // new game is then set, bets are reset, labels and balance are refreshed, the
                // current issue is loaded, and the new group is joined.
                val activity = target as LotteryBetActivity
                if (activity.selectedIndex != position) {
                    AppIMManager.ins().loginOutGroup(activity.currentGame!!.roomId)
                    activity.selectedIndex = position
                    activity.currentGame = activity.gameTypeList[position]
                    activity.resetBets()
                    activity.nameText.setText(activity.gameTypeList[activity.selectedIndex].chinese)
                    activity.titleText.setText(activity.gameTypeList[activity.selectedIndex].chinese)
                    UserManager.getInstance()
                    activity.setMoneyText(MoneyFormatter.format(UserManager.getInstance().getUser().goldCoin))
                    activity.loadCurrentIssue()
                    val fragments = activity.roundFragments
                    // The old game's round fragments are all removed in one transaction, and the
                    // list is cleared so it no longer holds detached fragments.
                    if (fragments != null && fragments.size > 0) {
                        val supportFragmentManager = activity.supportFragmentManager
                        val transaction = supportFragmentManager.beginTransaction()
                        for (i in 0 until fragments.size) {
                            transaction.remove(fragments[i] as Fragment)
                        }
                        transaction.commit()
                        fragments.clear()
                    }
                    AppIMManager.ins()
                        .loginGroup(activity.currentGame!!.roomId, activity.getString(R.string.openJoinChat))
                    activity.loadLotteryPower()
                }
                // The drawer toggles on every tap, including a tap on the game already selected.
                activity.toggleDrawer()
            }
            17 -> {
                val lotteryBetActivity: LotteryBetActivity = target as LotteryBetActivity
                // Marks the tapped title, redraws the titles, and shows the rounds of betGroups
                // for that position.
                val cpTitleAdapter: CpTitleAdapter = lotteryBetActivity.titleAdapter
                cpTitleAdapter.selectedPosition = position
                cpTitleAdapter.notifyDataSetChanged()
                LotteryBetActivity.showRounds(lotteryBetActivity, lotteryBetActivity.betGroups, position)
            }
            18 -> {
                // The tapped quantity's text is parsed as an int. A null item throws at
                // requireNonNull, and non-numeric text throws NumberFormatException. The count and
                // its label are updated before the count popup, if any, is dismissed.
                val panel = target as GiftPanelView
                val item = adapter.getItem(position)
                Objects.requireNonNull(item)
                val count = Integer.parseInt(item.toString())
                panel.giftCount = count
                panel.countView.setText(count.toString())
                val popup = panel.countPopup
                popup?.dismiss()
            }
            else -> {
                (target as AgentRecordViewModel).bindItemListener.onItemClick(adapter, view, position)
            }
        }
    }

}
