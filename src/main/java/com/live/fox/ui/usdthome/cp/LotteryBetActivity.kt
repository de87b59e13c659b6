/*
 * Drives a lottery betting screen for one game chosen from a list passed in the intent. It loads
 * the game's plays, the current issue with its countdown and the draw history over HTTP, and
 * renders the latest draw in a layout chosen by the game name. loadLotteryPower groups the plays
 * by lotteryTypeShow into betGroups, one CpRoundFragment per group; the fragments set isCheck on
 * plays, and the activity totals the checked ones using the chip amount and the multiplier picked
 * through selectChip. Placing a bet copies the checked plays into CpTzBean items and opens a
 * review popup, while other popups show chips, history pages and play rules, each dimming the
 * window while open. Pushes from the IM group joined in onCreate update the balance, play a sound
 * or feed a new draw into the same rendering path as history replies, and several fields such as
 * timeText and the popup labels stay null until their popup is first built.
 */
package com.live.fox.ui.usdthome.cp

import android.annotation.SuppressLint
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.exoplayer2.analytics.j_2
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.BaseInfo
import com.live.fox.data.entity.TwentyNineBean
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.xusdt.CpBean
import com.live.fox.data.entity.xusdt.CpChoumaBean
import com.live.fox.data.entity.xusdt.CpQIshuBean
import com.live.fox.data.entity.xusdt.CpTzBean
import com.live.fox.data.entity.xusdt.GameTypeBean
import com.live.fox.data.entity.xusdt.QihaoBean
import com.live.fox.manager.AppIMListener
import com.live.fox.manager.AppIMManager
import com.live.fox.manager.UserManager
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.usdthome.BaseTitleActivity
import com.live.fox.ui.usdthome.cpadapter.QishuSedieAdapter
import com.live.fox.ui.usdthome.cpadapter.QishuSixAdapter
import com.live.fox.ui.usdthome.cpadapter.QishuTxsscAdapter
import com.live.fox.ui.usdthome.cpadapter.QishuYxxAdapter
import com.live.fox.ui.usdthome.cpadapter.QishujJsksAdapter
import com.live.fox.utils.ClickUtils as JsonUtils
import com.live.fox.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.lottery.bet.BetBackgrounds
import app.lottery.bet.BetChoumaClick
import app.lottery.bet.BetDialogClick
import app.lottery.bet.BetItemDeleteListener
import app.lottery.bet.BetModeClick
import app.lottery.bet.BetModeSecondClick
import app.lottery.bet.BetPopupDismiss
import app.lottery.bet.BetPopupReset
import app.lottery.bet.DrawerStateListener
import app.lottery.bet.LotteryBetClick
import app.callback.DispatchListener
import app.callback2.CallbackDispatcher
import dialog.RefreshableTabFragment
import config.AppConfig
import format.MoneyFormatter
import util.SoundPlayer
import net.jalvovia.HttpRequestHelper
import util.ViewUtils
import com.live.fox.utils.ScreenUtils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Arrays

import live.kotlin.code.entity.UserBalance

import org.json.JSONObject

class LotteryBetActivity : BaseTitleActivity(), View.OnClickListener,
    CpRoundFragment.CpRoundCallback, AppIMListener {

    lateinit var arrowIcon: ImageView
    /**
     * The game being shown, taken from gameTypeList or from the intent target in onCreate; the IM
     * room calls and updateHistoryResults dereference it with !!, so it must be set before they
     * run.
     */
    var currentGame: GameTypeBean? = null
    @JvmField
    var timeText: TextView? = null
    lateinit var titleLayout: LinearLayout
    lateinit var titleRecycler: RecyclerView
    lateinit var maskIcon: ImageView
    var playTextViews: List<TextView> = ArrayList()
    lateinit var playTextOne: TextView
    lateinit var playTextTwo: TextView
    lateinit var playTextThree: TextView
    lateinit var playTextFour: TextView
    lateinit var playTextFive: TextView
    lateinit var chipIcon: ImageView
    lateinit var chipCountText: TextView
    @JvmField
    var multiplier: Int = 1
    @JvmField
    var selectedIndex: Int = 0
    /**
     * History page sent to the server; 0 means a fresh load that replaces the popup list, and a
     * higher value means a page that is appended.
     */
    var pageIndex: Int = 0
    @JvmField
    var gameTypeList: List<GameTypeBean> = ArrayList()
    @JvmField
    var currentIssue: String = ""
    var issueRefreshLayout: SmartRefreshLayout? = null
    var issueRecycler: RecyclerView? = null
    @JvmField
    var betGroups: ArrayList<MutableList<CpBean>> = ArrayList()
    @JvmField
    val roundFragments = ArrayList<CpRoundFragment>()
    lateinit var chipAdapter: CpChoumaAdapter
    lateinit var betAdapter: CpTzAdapter
    lateinit var issueAdapter: CpQishuAdapter
    lateinit var titleAdapter: CpTitleAdapter
    lateinit var leftAdapter: CpLeftAdapter
    /**
     * Popups are null until first opened; onClick builds a new one only when none exists or the
     * old one is no longer showing, so a second tap never stacks a duplicate.
     */
    var issuePopup: PopupWindow? = null
    @JvmField
    var chipPopup: PopupWindow? = null
    @JvmField
    var playRulesPopup: PopupWindow? = null
    @JvmField
    var betPopup: PopupWindow? = null
    lateinit var moneyLayout: LinearLayout
    lateinit var moneyText: TextView
    @JvmField
    var popupStatusText: TextView? = null
    var popupIssueText: TextView? = null
    lateinit var popupXx1: TextView
    lateinit var popupXx2: TextView
    lateinit var popupXx3: TextView
    lateinit var popupXx4: TextView
    lateinit var popupXx5: TextView
    var popupBalanceText: TextView? = null
    lateinit var betTotalText: TextView
    lateinit var depositText: TextView
    lateinit var betPopupLayout: LinearLayout
    lateinit var popupNameText: TextView
    lateinit var drawerLayout: DrawerLayout
    lateinit var backIcon: ImageView
    lateinit var issueText: TextView
    @JvmField
    var unusedText: String = ""
    lateinit var headIssueText: TextView
    lateinit var nameText: TextView
    lateinit var leftRecycler: RecyclerView
    lateinit var defaultLayout: LinearLayout
    lateinit var statusText: TextView
    lateinit var countdownText1: TextView
    lateinit var countdownText2: TextView
    lateinit var chipLayout: LinearLayout
    lateinit var betRecordText: TextView
    lateinit var betLayout: LinearLayout
    lateinit var betNameText: TextView
    lateinit var rulesLayout: LinearLayout
    lateinit var countdownButton: TimingGameButton
    lateinit var sedieLayout: LinearLayout
    lateinit var sedieIcon1: ImageView
    lateinit var sedieIcon2: ImageView
    lateinit var resultRecycler: RecyclerView
    lateinit var pk10Layout: LinearLayout
    lateinit var pk10Recycler1: RecyclerView
    lateinit var pk10Recycler2: RecyclerView
    lateinit var sedieIcon3: ImageView
    lateinit var issueLayout: LinearLayout
    lateinit var issueRelativeLayout: RelativeLayout

    override fun onTitleInit() {
        // Leaves the IM group of the current game's room, the same step onBackPressed takes.
        AppIMManager.ins().loginOutGroup(currentGame!!.roomId)
    }

    /**
     * Changes the alpha of the whole activity window; each popup opener sets 0.7 before showing so
     * the screen behind is dimmed.
     */
    fun setWindowAlpha(alpha: Float) {
        val params: WindowManager.LayoutParams = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    fun updateBetList(index: Int, texts: List<TextView>, betList: List<CpTzBean>, countText: TextView, amountText: TextView) {
        // Mode 1 highlights the chosen chip in the popup row and sets multiplier; the mode 0 call
        // keeps the main screen row on the same index, and each call also refreshes the footer
        // total.
        selectChip(texts, index, 1)
        selectChip(playTextViews, index, 0)
        // Every pending bet takes the new multiplier so the popup and the later submission agree.
        for (i in betList.indices) {
            betList[i].zhushu = multiplier
        }
        countText.text = "" + betList.size
        // The first bet's money and zhushu stand for all bets, so betList must be non-empty; for
        // example 3 bets of money 10 with multiplier 5 give 3 * 10 * 5 = 150.
        val amount = betList.size * betList[0].money * betList[0].zhushu
        amountText.text = "$amount"
        betAdapter.setList(betList)
    }

    /**
     * Unchecks every play in every group and asks the round fragments to redraw; the closing
     * updateBetTotal then counts no checked plays, so the footer reads 0.
     */
    fun resetBets() {
        var group = 0
        while (group < betGroups.size) {
            var item = 0
            while (item < betGroups[group].size) {
                betGroups[group][item].isCheck = false
                var frag = 0
                while (frag < roundFragments.size) {
                    roundFragments[group].refreshList()
                    frag++
                }
                item++
            }
            group++
        }
        updateBetTotal()
    }

    fun setMoneyText(amount: String) {
        // Longer balance strings get a smaller font: 4 to 6 characters use 15, 7 to 9 use 14, 10
        // to 12 use 12, and anything shorter or longer keeps 16. For example "1,234.56" has 8
        // characters and gets 14.
        val textSize = when (amount.length) {
            4, 5, 6 -> 15
            7, 8, 9 -> 14
            10, 11, 12 -> 12
            else -> 16
        }
        moneyText.text = amount
        moneyText.setTextSize(2, textSize.toFloat())
    }

    fun loadLotteryPower() {
        // The game name is read when the request is sent, so the reply is tied to the game
        // selected at that moment.
        val gameName = gameTypeList[selectedIndex].name
        val callback = object : JsonCallback<List<CpBean>>() {
            override fun onSuccess(code: Int, msg: String, data: List<CpBean>?) {
                val list = data as List<CpBean>?
                if (!isFinishing && code == 0 && list != null && list.size > 0) {
                    // Group the plays by their lottery type
                    val groups = ArrayList<MutableList<CpBean>>()
                    // The first play opens the first group, so the loop below skips index 0.
                    val sub = ArrayList<CpBean>()
                    sub.add(list[0])
                    groups.add(sub)
                    var i = 0
                    while (i < list.size) {
                        if (i != 0) {
                            val type = list[i].lotteryTypeShow
                            // -10 is a sentinel for no matching group; any value of 0 or more is
                            // the index of the group whose plays share this lotteryTypeShow.
                            var index = -10
                            var match = false
                            // Scans every existing group and stops at the first one containing a
                            // play of the same type. For example types A, B, A, C become the
                            // groups [A, A], [B] and [C], in first-seen order.
                            for (b in groups.indices) {
                                val list2 = groups[b]
                                for (c in list2.indices) {
                                    if (list2[c].lotteryTypeShow == type) {
                                        match = true
                                        index = b
                                        break
                                    }
                                }
                                if (match) break
                            }
                            if (index >= 0) {
                                groups[index].add(list[i])
                            } else {
                                val group = ArrayList<CpBean>()
                                group.add(list[i])
                                groups.add(group)
                            }
                        }
                        i++
                    }
                    // betGroups is replaced before showRounds and the title adapter read it.
                    betGroups = groups
                    // Shows the first group; showRounds builds fragments only when roundFragments
                    // is empty, so on a later call the fragments made from the earlier groups are
                    // kept.
                    showRounds(this@LotteryBetActivity, groups, 0)
                    // With more than one group a tab row is shown, one grid column per group, so
                    // all tabs fit in a single row.
                    if (betGroups.size > 1) {
                        titleLayout.visibility = 0
                        titleRecycler.layoutManager =
                            GridLayoutManager(this@LotteryBetActivity, betGroups.size)
                        titleAdapter = CpTitleAdapter()
                        titleRecycler.adapter = titleAdapter
                        titleAdapter.setOnItemClickListener(j_2(this@LotteryBetActivity, 17))
                        titleAdapter.setNewData(betGroups)
                    } else {
                        titleLayout.visibility = View.GONE
                        showRounds(this@LotteryBetActivity, betGroups, 0)
                    }
                }
            }
        }
        HttpRequestHelper.postJson(
            "",
            UrlBuilder.buildUrl(StringBuilder(), "/lottery-client/lottery/getLotteryPower"),
            hashMapOf<String, Any>("issue" to "", "name" to gameName),
            callback
        )
    }

    fun loadHistory() {
        // Game name and page are captured when the request is made; the reply uses the name to
        // drop results for a game no longer shown.
        val gameName = gameTypeList[selectedIndex].name
        val page = pageIndex
        val callback = object : JsonCallback<MutableList<CpQIshuBean>>() {
            override fun onSuccess(code: Int, msg: String, data: MutableList<CpQIshuBean>?) {
                val list = data as MutableList<CpQIshuBean>?
                if (!isFinishing) {
                    // pageIndex is read at reply time: page 0 ends a pull-to-refresh and
                    // re-enables load-more, which updateHistoryResults may have turned off; any
                    // other page ends a load-more.
                    if (pageIndex == 0) {
                        if (issueRefreshLayout != null) {
                            issueRefreshLayout!!.finishRefresh()
                            issueRefreshLayout!!.setEnableLoadMore(true)
                        }
                    } else if (issueRefreshLayout != null) {
                        issueRefreshLayout!!.finishLoadMore()
                    }
                    // A failing code shows the server message and an empty list shows a generic
                    // notice; only a non-empty list reaches the renderer.
                    if (code != 0) {
                        showMessage(msg)
                    } else if (list == null || list.size == 0) {
                        showMessage(getString(R.string.empty_data))
                    } else {
                        updateHistoryResults(gameName, list)
                    }
                }
            }
        }
        val url = UrlBuilder.buildUrl(StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName")
        val params = HttpRequestHelper.buildParams()
        params["lotteryName"] = gameName
        params["page"] = page
        // pageSize 10 pairs with the check in updateHistoryResults that stops load-more once a
        // page returns fewer than 10 rows.
        params["pageSize"] = 10
        HttpRequestHelper.postJson("", url, params, callback)
    }

    fun loadCurrentIssue() {
        val gameName = gameTypeList[selectedIndex].name
        val callback = object : JsonCallback<List<QihaoBean>>() {
            override fun onSuccess(code: Int, msg: String, data: List<QihaoBean>?) {
                val list = data as List<QihaoBean>?
                if (!isFinishing && code == 0 && list != null && list.size > 0) {
                    // The first entry of the reply is taken as the issue now open for betting.
                    val item = list[0]
                    if (countdownButton != null) {
                        // The listener gets this issue item, and the click handler is attached
                        // before callOnClick below can fire it.
                        countdownButton.setOnMyListener(IssueCountdownListener(this@LotteryBetActivity, item))
                        countdownButton.setOnClickListener(LotteryBetClick(this@LotteryBetActivity, 4))
                        // timeText is non-null only after the bet popup has been built; then the
                        // countdown also drives the popup's own time label, otherwise only the two
                        // main labels.
                        if (timeText != null) {
                            val button = countdownButton
                            // down_time is in seconds and the button counts in milliseconds,
                            // ticking once a second; for example down_time 45 gives 45000 ms, or
                            // 45 ticks.
                            button.totalMillis = (item.down_time * 1000).toLong()
                            button.intervalMillis = 1000
                            button.timeView = timeText
                            button.firstView = countdownText1
                            button.secondView = countdownText2
                        } else {
                            val button = countdownButton
                            button.totalMillis = (item.down_time * 1000).toLong()
                            button.intervalMillis = 1000
                            button.timeView = null
                            button.firstView = countdownText1
                            button.secondView = countdownText2
                        }
                        // When the button reports isOnBettingSound, its click handler runs once
                        // right away.
                        if (countdownButton.isOnBettingSound) {
                            countdownButton.callOnClick()
                        }
                        // Stop the running countdown before starting a new one
                        val timer: CountDownTimer? = countdownButton.timer
                        // A running timer is marked canceled, cancelled and then has onFinish
                        // called by hand, because CountDownTimer.cancel does not call onFinish;
                        // only then is the new timer made and started, so two timers never drive
                        // the same labels.
                        if (timer != null) {
                            countdownButton.canceled = true
                            timer.cancel()
                            countdownButton.timer.onFinish()
                        }
                        // The new timer starts from the totalMillis and intervalMillis just set
                        // above.
                        val newTimer = countdownButton.CountdownHandoff(countdownButton.totalMillis, countdownButton.intervalMillis)
                        countdownButton.timer = newTimer
                        newTimer.start()
                    }
                    // The issue label changes only after a successful reply; on failure the old
                    // issue and countdown stay.
                    setIssue(this@LotteryBetActivity, item.expect)
                }
            }
        }
        val url = UrlBuilder.buildUrl(StringBuilder(), "/lottery-client/lottery/getissue/newList")
        val params = HttpRequestHelper.buildParams()
        params["name"] = gameName
        HttpRequestHelper.postJson("", url, params, callback)
    }

    /**
     * Parses the chip amount shown in the footer. A blank or non-numeric label gives 0, and the
     * bet flow treats 0 as no chip chosen.
     */
    fun getBetAmount(): Int {
        return if (chipCountText != null && chipCountText.text.toString() != "") {
            try {
                chipCountText.text.toString().toInt()
            } catch (e: Exception) {
                0
            }
        } else 0
    }

    /**
     * Reloads the user profile and refreshes both balance labels. It only applies when the code is
     * 0 and this screen is not finishing.
     */
    fun fetchUserInfo() {
        val callback = object : JsonCallback<String>() {
            override fun onSuccess(code: Int, msg: String, data: String?) {
                val listener = data as String?
                if (!isFinishing && code == 0) {
                    // The raw reply is passed to UserManager before goldCoin is read back from
                    // currentUser() for both labels.
                    UserManager.getInstance()
                    UserManager.setUserJson(listener)
                    UserManager.getInstance()
                    val money = MoneyFormatter.format(UserManager.currentUser().goldCoin)
                    setMoneyText(money)
                    // The popup balance label exists only once the bet popup has been built.
                    if (popupBalanceText != null) {
                        UserManager.getInstance()
                        popupBalanceText!!.text = MoneyFormatter.format(UserManager.currentUser().goldCoin)
                    }
                }
            }
        }
        val url = UrlBuilder.buildUrl(StringBuilder(), "/center-client/sys/user/get/info")
        val params = HttpRequestHelper.buildParams()
        if (-1L >= 0L) {
            params["uid"] = -1L
        }
        HttpRequestHelper.postJson("", url, params, callback)
    }

    /**
     * Turns a pushed draw result into a one-row history list, so updateHistoryResults prepends it
     * when the issue popup is open and redraws the headline result either way.
     */
    fun showTwentyNineResult(result: TwentyNineBean) {
        headIssueText.text = String.format(
            getString(R.string.format_two), result.expect,
            resources.getString(R.string.issue)
        )
        val history = ArrayList<CpQIshuBean>()
        val item = CpQIshuBean()
        item.expect = result.expect
        item.lotteryResult = result.resultList
        history.add(item)
        updateHistoryResults(result.name, history)
    }

    fun showBetPopup(list: ArrayList<CpTzBean>) {
        val root = LayoutInflater.from(this).inflate(R.layout.pop_cptouzhu, null, false)
        // The sheet spans the width and two thirds of the screen height with integer division; for
        // example a 1920 pixel screen gives 1920 / 3 * 2 = 1280.
        betPopup = PopupWindow(root, -1, ScreenUtils.getScreenHeight(this) / 3 * 2)
        betPopup!!.animationStyle = R.style.popwin_anim
        popupStatusText = root.findViewById(R.id.tv_pop_tz_timestatus)
        // timeText is assigned before loadCurrentIssue runs below, so the reply binds the
        // countdown to this popup's label as well.
        timeText = root.findViewById(R.id.tv_pop_tz_time)
        popupStatusText!!.text = String.format(
            getString(R.string.format_two),
            resources.getString(R.string.touzhuzhong), ": "
        )
        val close = root.findViewById<ImageView>(R.id.iv_pop_tz_clode)
        popupIssueText = root.findViewById(R.id.tv_pop_tz_qishu)
        val recycler = root.findViewById<RecyclerView>(R.id.rcl_pop_tz)
        popupXx1 = root.findViewById(R.id.tv_pop_xx1)
        popupXx2 = root.findViewById(R.id.tv_pop_xx2)
        popupXx3 = root.findViewById(R.id.tv_pop_xx3)
        popupXx4 = root.findViewById(R.id.tv_pop_xx4)
        popupXx5 = root.findViewById(R.id.tv_pop_xx5)
        val count = root.findViewById<TextView>(R.id.tv_pop_tz_zhushu)
        val amount = root.findViewById<TextView>(R.id.tv_pop_tz_money)
        val refresh = root.findViewById<Button>(R.id.bt_pop_tz)
        val moneyRow = root.findViewById<LinearLayout>(R.id.ll_pop_tz_money)
        popupBalanceText = root.findViewById(R.id.tv_pop_tz_moneyaa)
        val deposit = root.findViewById<TextView>(R.id.tv_pop_tz_cunkuan)
        val refreshBtn = root.findViewById<ImageView>(R.id.iv_two_refresh)
        refreshBtn.setOnClickListener(LotteryBetClick(this, 2))
        // Refetches the current issue so the popup's issue and countdown are fresh; the reply
        // arrives later and writes into the labels found above.
        loadCurrentIssue()
        val texts = Arrays.asList(popupXx1, popupXx2, popupXx3, popupXx4, popupXx5)
        UserManager.getInstance()
        // The popup balance starts from the cached user; fetchUserInfo updates it later.
        popupBalanceText!!.text = MoneyFormatter.format(UserManager.currentUser().goldCoin)
        moneyRow.setOnClickListener(BetDialogClick(this, 1))
        deposit.setOnClickListener(LotteryBetClick(this, 3))
        close.setOnClickListener(BetDialogClick(this, 2))
        recycler.layoutManager = LinearLayoutManager(this)
        // A new adapter is built for each popup and replaces the field that updateBetList writes
        // into.
        betAdapter = CpTzAdapter()
        recycler.adapter = betAdapter
        betAdapter.addChildClickViewIds(R.id.iv_item_cptz_delete)
        // Deleting a row goes through the listener, which receives the same list and the count and
        // amount labels.
        betAdapter.setOnItemChildClickListener(BetItemDeleteListener(this, list, count, amount))
        betAdapter.setList(list)
        // Maps the multiplier back to its chip index in the popup row: 1, 2, 5, 10 and 20 give 0
        // to 4. A value outside this set leaves every popup chip unhighlighted.
        if (multiplier == 1) {
            selectChip(texts, 0, 1)
        } else if (multiplier == 2) {
            selectChip(texts, 1, 1)
        } else if (multiplier == 5) {
            selectChip(texts, 2, 1)
        } else if (multiplier == 10) {
            selectChip(texts, 3, 1)
        } else if (multiplier == 20) {
            selectChip(texts, 4, 1)
        }
        count.text = "" + list.size
        // Uses the first bet's money and zhushu for every row; for example 2 bets of money 10 with
        // zhushu 2 show 40. The list comes from onClick, which opens this popup only when it is
        // non-empty.
        amount.text = "" + list.size * list[0].money * list[0].zhushu
        // Copies the issue label from the main screen so the popup opens showing the same issue.
        popupIssueText!!.text = issueText.text.toString()
        val t = texts
        val c = count
        val a = amount
        popupXx1.setOnClickListener(BetModeClick(this, t, list, c, a, 0))
        popupXx2.setOnClickListener(BetModeSecondClick(this, t, list, c, a, 0))
        popupXx3.setOnClickListener(BetModeClick(this, t, list, c, a, 1))
        popupXx4.setOnClickListener(BetModeSecondClick(this, t, list, c, a, 1))
        popupXx5.setOnClickListener(BetModeClick(this, t, list, c, a, 2))
        refresh.setOnClickListener(BetChoumaClick(this, list, 1))
        betPopup!!.isOutsideTouchable = true
        betPopup!!.isFocusable = true
        betPopup!!.setOnDismissListener(BetPopupDismiss(this, 1))
        setWindowAlpha(0.7f)
        // The sheet slides up from the bottom edge.
        betPopup!!.showAtLocation(root, Gravity.BOTTOM, 0, 0)
    }

    fun showChipPopup() {
        val root = LayoutInflater.from(this).inflate(R.layout.pop_cpchouma, null, false)
        // Eight chips are set out in a four-column grid, so they form two rows.
        chipPopup = PopupWindow(root, -1, -2)
        chipPopup!!.animationStyle = R.style.popwin_anim
        val close = root.findViewById<ImageView>(R.id.iv_pop_cpchouma_clode)
        val refresh = root.findViewById<Button>(R.id.bt_pop_cpchouma)
        val recycler = root.findViewById<RecyclerView>(R.id.rcl_pop_cpchouma)
        recycler.layoutManager = GridLayoutManager(this, 4)
        chipAdapter = CpChoumaAdapter()
        recycler.adapter = chipAdapter
        val baseInfo: BaseInfo? = AppConfig.baseInfo
        val chips = Arrays.asList(
            CpChoumaBean(R.drawable.c1, 10),
            CpChoumaBean(R.drawable.c2, 20),
            CpChoumaBean(R.drawable.c3, 50),
            CpChoumaBean(R.drawable.c4, 100),
            CpChoumaBean(R.drawable.c5, 200),
            CpChoumaBean(R.drawable.c6, 500),
            CpChoumaBean(R.drawable.c7, 1000),
            CpChoumaBean(R.drawable.c8, CommonApp.pendingCount)
        )
        chipAdapter.setNewData(chips)
        close.setOnClickListener(LotteryBetClick(this, 0))
        refresh.setOnClickListener(BetChoumaClick(this, chips, 0))
        chipAdapter.setOnItemClickListener(DispatchListener(this, 11))
        chipPopup!!.isOutsideTouchable = true
        chipPopup!!.isFocusable = true
        // Dismissing in any way, by button or outside touch, restores full window opacity.
        chipPopup!!.setOnDismissListener(PopupWindow.OnDismissListener {
            setWindowAlpha(1.0f)
        })
        setWindowAlpha(0.7f)
        chipPopup!!.showAtLocation(root, 80, 0, 0)
    }

    fun showIssuePopup() {
        val root = LayoutInflater.from(this).inflate(R.layout.pop_cp_qishu, null, false)
        // Half the screen height, computed as a quarter times two with integer division; for
        // example 1920 pixels give 480 * 2 = 960.
        issuePopup = PopupWindow(root, -1, ScreenUtils.getScreenHeight(this) / 4 * 2)
        issueRefreshLayout = root.findViewById(R.id.refresh_pop_qishu)
        issueRecycler = root.findViewById(R.id.rcl_pop_qishu)
        val layoutManager = LinearLayoutManager(this)
        issueRecycler!!.layoutManager = layoutManager
        // A new adapter keyed by the current game name is made on each opening, so the list starts
        // empty until page 0 arrives.
        issueAdapter = CpQishuAdapter(gameTypeList[selectedIndex].name)
        issueRecycler!!.adapter = issueAdapter
        val refreshLayout = issueRefreshLayout!!
        refreshLayout.setOnRefreshListener(CallbackDispatcher(this, 18))
        refreshLayout.setOnLoadMoreListener(j_2(this, 11))
        // Loads page 0; its reply replaces the list because pageIndex is 0.
        resetPageAndLoad()
        issuePopup!!.isOutsideTouchable = true
        issuePopup!!.isFocusable = true
        issuePopup!!.setOnDismissListener(BetPopupReset(this))
        setWindowAlpha(0.7f)
        arrowIcon.setBackgroundResource(R.drawable.xialawhite)
        // Drops down under the issue row instead of sliding up from the bottom like the other
        // popups.
        issuePopup!!.showAsDropDown(issueLayout)
    }

    fun showPlayRulesPopup() {
        val root = LayoutInflater.from(this).inflate(R.layout.pop_cpwanfa, null, false)
        playRulesPopup = PopupWindow(root, -1, ScreenUtils.getScreenHeight(this) / 3 * 2)
        playRulesPopup!!.animationStyle = R.style.popwin_anim
        val close = root.findViewById<ImageView>(R.id.iv_pop_wanfa_clode)
        val title = root.findViewById<TextView>(R.id.tv_cppop_wanfa_title)
        val desc = root.findViewById<TextView>(R.id.tv_cppop_wanfa_text)
        title.text = resources.getString(R.string.wanfashuoming)
        // The rule text holds literal backslash-n pairs, which are turned into real newlines
        // before the HTML is parsed.
        desc.text = Html.fromHtml(gameTypeList[selectedIndex].playMethod.replace("\\n", "\n"))
        close.setOnClickListener(BetDialogClick(this, 0))
        playRulesPopup!!.isOutsideTouchable = true
        playRulesPopup!!.isFocusable = true
        playRulesPopup!!.setOnDismissListener(BetPopupDismiss(this, 0))
        setWindowAlpha(0.7f)
        playRulesPopup!!.showAtLocation(root, 80, 0, 0)
    }

    fun resetPageAndLoad() {
        // Resetting the page before loading makes the reply replace the list and re-enable
        // load-more.
        pageIndex = 0
        loadHistory()
    }

    fun refreshIssue() = loadCurrentIssue()

    /** A round has ended: the next issue and the new draw. */
    fun refreshRound() {
        refreshIssue()
        resetPageAndLoad()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_fanhui, R.id.tv_cp_name -> toggleDrawer()
            // Requests the user's selected bank and hands the reply to a callback owned by
            // RechargeNewActivity, which decides where the deposit flow goes.
            R.id.tv_cp_cunkuan -> {
                val baseInfo: BaseInfo? = AppConfig.baseInfo
                val callback = RechargeNewActivity.Starter.BankSelectedCallback(this)
                HttpRequestHelper.postJson(
                    "",
                    UrlBuilder.buildUrl(StringBuilder(), "/center-client/sys/user/user/bank/selected"),
                    HttpRequestHelper.buildParams(),
                    callback
                )
            }
            R.id.ll_cp_touzhu -> {
                // Repeated taps within the fast-click window are ignored, so one tap cannot open
                // two bet popups.
                if (ViewUtils.isFastClick(R.id.ll_cp_touzhu)) return
                // Betting is refused while the status label shows the closing text, before any
                // plays are checked.
                if (statusText.text == resources.getString(R.string.closing)) {
                    ToastUtils.show(resources.getString(R.string.fenpannotip))
                    return
                }
                if (betGroups.size == 0) {
                    ToastUtils.show(resources.getString(R.string.haiwepp))
                    return
                }
                // A footer total of "0" or blank means no checked play or no chip; it is rejected
                // before the play lists are walked.
                if (betTotalText.text.toString() == "0" || betTotalText.text.toString() == "") {
                    ToastUtils.show(resources.getString(R.string.haiwepp))
                    return
                }
                val bets = ArrayList<CpTzBean>()
                var i = 0
                while (i < betGroups.size) {
                    var j = 0
                    while (j < betGroups[i].size) {
                        // Each checked play becomes one CpTzBean carrying the chip amount as money
                        // and the current multiplier as zhushu.
                        if (betGroups[i][j].isCheck) {
                            val item = betGroups[i][j]
                            // With a chip amount of 0 the toast shows once per checked play and
                            // nothing is added, so the empty-list check below also fires.
                            if (getBetAmount() == 0) {
                                ToastUtils.show(resources.getString(R.string.haiwepp))
                            } else {
                                bets.add(
                                    CpTzBean(
                                        item.playNameShow, item.methodShow, item.lotteryTypeShow,
                                        item.id, item.lottery, item.lotteryType, item.method,
                                        item.lines, item.status, item.createTime, item.updateTime,
                                        item.type, item.playName, item.isCheck, getBetAmount(), multiplier
                                    )
                                )
                            }
                        }
                        j++
                    }
                    i++
                }
                if (bets.size == 0) {
                    ToastUtils.show(resources.getString(R.string.haiwepp))
                    return
                }
                // The popup is built only if none exists or the old one has been dismissed.
                if (betPopup == null) {
                    showBetPopup(bets)
                } else if (!betPopup!!.isShowing) {
                    showBetPopup(bets)
                }
            }
            R.id.llooo, R.id.rl_pop_qishu -> {
                if (issuePopup == null) {
                    showIssuePopup()
                } else if (!issuePopup!!.isShowing) {
                    showIssuePopup()
                }
            }
            R.id.ll_cp_money, R.id.tv_cp_tzjl -> fetchUserInfo()
            R.id.iv_cp_chouma -> {
                if (chipPopup == null) {
                    showChipPopup()
                } else if (!chipPopup!!.isShowing) {
                    showChipPopup()
                }
            }
            R.id.ll_cp_wfsm -> {
                if (playRulesPopup == null) {
                    showPlayRulesPopup()
                } else if (!playRulesPopup!!.isShowing) {
                    showPlayRulesPopup()
                }
            }
            R.id.iv_base_right_nei -> {
                // A new dialog fragment is created on each tap and shown under its simple class
                // name as tag.
                val fragment = RefreshableTabFragment()
                if (!fragment.isAdded) {
                    fragment.show(supportFragmentManager, RefreshableTabFragment::class.java.simpleName)
                }
            }
            // The five play chips on the main screen map to indices 0 to 4, which selectChip turns
            // into multipliers 1, 2, 5, 10 and 20.
            R.id.tv_xx1 -> selectChip(playTextViews, 0, 0)
            R.id.tv_xx2 -> selectChip(playTextViews, 1, 0)
            R.id.tv_xx3 -> selectChip(playTextViews, 2, 0)
            R.id.tv_xx4 -> selectChip(playTextViews, 3, 0)
            R.id.tv_xx5 -> selectChip(playTextViews, 4, 0)
            R.id.lottery_betting_refresh -> refreshBalance()
        }
    }

    fun refreshBalance() {
        // The loading view is hidden on every reply, success or not.
        showLoading()
        val callback = object : JsonCallback<UserBalance>() {
            override fun onSuccess(code: Int, msg: String, data: UserBalance?) {
                val balance = data as UserBalance?
                hideLoading()
                if (code == 0 && balance != null) {
                    val number = balance.goldCoin
                    // Fixed separators make the balance read the same in every locale; for example
                    // 1234567.5 becomes "1,234,567.50".
                    val symbols = DecimalFormatSymbols()
                    symbols.decimalSeparator = '.'
                    symbols.groupingSeparator = ','
                    val formatter = DecimalFormat("#,##0.00", symbols)
                    formatter.groupingSize = 3
                    // The label is set directly, so the length-based font size from setMoneyText
                    // is not reapplied here.
                    moneyText.text = formatter.format(number)
                    UserManager.getInstance()
                    // The cached user is updated too, so labels later built from currentUser(),
                    // such as the bet popup balance, match.
                    UserManager.currentUser().goldCoin = balance.goldCoin
                } else {
                    ToastUtils.show(msg)
                }
            }
        }
        val params = HttpRequestHelper.buildParams()
        HttpRequestHelper.postJson("", UrlBuilder.buildUrl(StringBuilder(), "/center-client/sys/user/assets"), params, callback)
    }

    fun updateHistoryResults(gameName: String, results: MutableList<CpQIshuBean>) {
        // This index is shared by the "sd" and "yflhc" loops below; each branch runs alone, so it
        // starts at 0 in either.
        var i = 0
        // Replies that arrive after the user switched games are dropped.
        if (gameName != currentGame!!.name) return
        if (issuePopup != null && issuePopup!!.isShowing) {
            // Page 0 with more than one row replaces the popup list. A later page with more than
            // one row is appended at the end. Anything else, including a single pushed result, is
            // inserted at the top and scrolled into view.
            if (pageIndex == 0 && results.size > 1) {
                hideStatusView()
                issueAdapter.data.clear()
                issueAdapter.setNewData(results)
            } else if (pageIndex > 0 && results.size > 1) {
                issueAdapter.addData(results)
            } else {
                issueAdapter.addData(0, results)
                issueRecycler!!.scrollToPosition(0)
            }
            // A page of fewer than 10 rows means the server has no more, so load-more is closed;
            // loadHistory re-enables it on the next page-0 reply.
            if (results.size < 10) {
                issueRefreshLayout!!.finishLoadMoreWithNoMoreData()
            }
        }
        // The newest entry drives the headline issue and the result row.
        if (results.size > 0) {
            headIssueText.text = String.format(
                getString(R.string.format_two), results[0].expect,
                resources.getString(R.string.issue)
            )
            val resultArr = results[0].lotteryResult
            when (gameName) {
                "pk10" -> {
                    pk10Layout.visibility = 0
                    pk10Recycler1.visibility = 0
                    pk10Recycler2.visibility = 0
                    resultRecycler.visibility = View.GONE
                    sedieLayout.visibility = View.GONE
                    sedieIcon3.visibility = View.GONE
                    defaultLayout.visibility = 0
                    // pk10 is drawn only when exactly 10 numbers arrive: the first five go to the
                    // top row and the last five to the bottom row. Any other count leaves both
                    // rows as they were.
                    if (resultArr.size == 10) {
                        val layoutManager = LinearLayoutManager(this)
                        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        pk10Recycler1.layoutManager = layoutManager
                        // Each row gets its own adapter; txsscAdapter ends up holding the bottom
                        // row's adapter.
                        txsscAdapter = QishuTxsscAdapter()
                        pk10Recycler1.adapter = txsscAdapter
                        val data = ArrayList<String>()
                        var j2 = 0
                        while (j2 < resultArr.size) {
                            data.add(resultArr[j2++].toString())
                        }
                        txsscAdapter.setNewData(data.subList(0, 5))

                        val layoutManager2 = LinearLayoutManager(this)
                        layoutManager2.orientation = LinearLayoutManager.HORIZONTAL
                        pk10Recycler2.layoutManager = layoutManager2
                        txsscAdapter = QishuTxsscAdapter()
                        pk10Recycler2.adapter = txsscAdapter
                        val data2 = ArrayList<String>()
                        var j3 = 0
                        while (j3 < resultArr.size) {
                            data2.add(resultArr[j3++].toString())
                        }
                        txsscAdapter.setNewData(data2.subList(5, 10))
                    }
                }
                "jsks" -> {
                    pk10Layout.visibility = View.GONE
                    resultRecycler.visibility = 0
                    sedieLayout.visibility = View.GONE
                    sedieIcon3.visibility = View.GONE
                    defaultLayout.visibility = 0
                    val layoutManager = LinearLayoutManager(this)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    resultRecycler.layoutManager = layoutManager
                    jsksAdapter = QishujJsksAdapter(2)
                    resultRecycler.adapter = jsksAdapter
                    val data = ArrayList<String>()
                    var j2 = 0
                    while (j2 < resultArr.size) {
                        data.add(resultArr[j2++].toString())
                    }
                    jsksAdapter.setNewData(data)
                }
                "sdfff" -> {
                    // Exactly 4 numbers show a single image chosen from the numbers; any other
                    // count shows the two-image pair instead.
                    if (resultArr.size == 4) {
                        sedieLayout.visibility = View.GONE
                        sedieIcon3.visibility = 0
                        defaultLayout.visibility = View.GONE
                        BetBackgrounds.setCountBackground(resultArr, sedieIcon3)
                    } else {
                        sedieLayout.visibility = 0
                        sedieIcon3.visibility = View.GONE
                        defaultLayout.visibility = View.GONE
                        BetBackgrounds.setPairBackgrounds(sedieIcon1, sedieIcon2)
                    }
                }
                "sd" -> {
                    pk10Layout.visibility = 0
                    resultRecycler.visibility = View.GONE
                    sedieLayout.visibility = View.GONE
                    sedieIcon3.visibility = View.GONE
                    defaultLayout.visibility = 0
                    // Eight numbers split into two rows of four, each using adapter style 1; any
                    // other count goes into one row using style 2 and hides the second row.
                    if (resultArr.size == 8) {
                        pk10Recycler2.visibility = 0
                        val layoutManager = LinearLayoutManager(this)
                        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        pk10Recycler1.layoutManager = layoutManager
                        sedieAdapter = QishuSedieAdapter(1)
                        pk10Recycler1.adapter = sedieAdapter
                        val data = ArrayList<String>()
                        var j2 = 0
                        while (j2 < resultArr.size) {
                            data.add(resultArr.get(j2).toString())
                            j2++
                        }
                        sedieAdapter.setNewData(data.subList(0, 4))

                        val layoutManager2 = LinearLayoutManager(this)
                        layoutManager2.orientation = LinearLayoutManager.HORIZONTAL
                        pk10Recycler2.layoutManager = layoutManager2
                        sedieAdapter = QishuSedieAdapter(1)
                        pk10Recycler2.adapter = sedieAdapter
                        val data2 = ArrayList<String>()
                        while (i < resultArr.size) {
                            data2.add(resultArr[i++].toString())
                        }
                        sedieAdapter.setNewData(data2.subList(4, 8))
                    } else {
                        pk10Recycler2.visibility = View.GONE
                        val layoutManager = LinearLayoutManager(this)
                        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        pk10Recycler1.layoutManager = layoutManager
                        sedieAdapter = QishuSedieAdapter(2)
                        pk10Recycler1.adapter = sedieAdapter
                        val data = ArrayList<String>()
                        var j = 0
                        while (j < resultArr.size) {
                            data.add(resultArr[j++].toString())
                        }
                        sedieAdapter.setNewData(data)
                    }
                }
                "yuxx" -> {
                    pk10Layout.visibility = View.GONE
                    resultRecycler.visibility = 0
                    sedieLayout.visibility = View.GONE
                    sedieIcon3.visibility = View.GONE
                    defaultLayout.visibility = 0
                    val layoutManager = LinearLayoutManager(this)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    resultRecycler.layoutManager = layoutManager
                    yxxAdapter = QishuYxxAdapter(2)
                    resultRecycler.adapter = yxxAdapter
                    val data = ArrayList<String>()
                    var j2 = 0
                    while (j2 < resultArr.size) {
                        data.add(resultArr[j2++].toString())
                    }
                    yxxAdapter.setNewData(data)
                }
                "txssc" -> {
                    pk10Layout.visibility = View.GONE
                    resultRecycler.visibility = 0
                    sedieLayout.visibility = View.GONE
                    sedieIcon3.visibility = View.GONE
                    defaultLayout.visibility = 0
                    val layoutManager = LinearLayoutManager(this)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    resultRecycler.layoutManager = layoutManager
                    txsscAdapter = QishuTxsscAdapter()
                    resultRecycler.adapter = txsscAdapter
                    val data = ArrayList<String>()
                    var j2 = 0
                    while (j2 < resultArr.size) {
                        data.add(resultArr[j2++].toString())
                    }
                    txsscAdapter.setNewData(data)
                }
                "yflhc" -> {
                    pk10Layout.visibility = View.GONE
                    resultRecycler.visibility = 0
                    sedieLayout.visibility = View.GONE
                    sedieIcon3.visibility = View.GONE
                    defaultLayout.visibility = 0
                    val layoutManager = LinearLayoutManager(this)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    resultRecycler.layoutManager = layoutManager
                    sixAdapter = QishuSixAdapter()
                    resultRecycler.adapter = sixAdapter
                    // Insert a separator slot before the special number
                    if (resultArr.size == 8) {
                        resultArr.add(6, -1)
                    }
                    val data = ArrayList<String>()
                    while (i < resultArr.size) {
                        data.add(resultArr.get(i).toString())
                        i++
                    }
                    sixAdapter.setNewData(data)
                }
            }
        }
    }

    /**
     * Result adapters are assigned inside updateHistoryResults and replaced on each render, so
     * each holds the adapter made last.
     */
    lateinit var txsscAdapter: QishuTxsscAdapter
    lateinit var sedieAdapter: QishuSedieAdapter
    lateinit var yxxAdapter: QishuYxxAdapter
    lateinit var jsksAdapter: QishujJsksAdapter
    lateinit var sixAdapter: QishuSixAdapter

    /**
     * Footer total is chip amount times multiplier times the number of checked plays; for example
     * chip 10, multiplier 5 and 3 checked plays give 150. A blank or non-numeric chip label shows
     * 0.
     */
    fun updateBetTotal() {
        if (chipCountText != null && chipCountText.text.toString() != "") {
            try {
                val amount = chipCountText.text.toString().toInt()
                val total = amount * multiplier
                var count = 0
                var group = 0
                while (group < betGroups.size) {
                    var item = 0
                    while (item < betGroups[group].size) {
                        if (betGroups[group][item].isCheck) count++
                        item++
                    }
                    group++
                }
                val finalAmount = total * count
                betTotalText.text = "" + finalAmount
            } catch (e: Exception) {
                betTotalText.text = "0"
            }
        } else {
            betTotalText.text = 0.toString()
        }
    }

    fun selectChip(list: List<TextView>?, flag: Int, mode: Int) {
        // The index is saved in CommonApp.activityCount, which onCreate reads so the next opening
        // of this screen restores the same chip.
        CommonApp.activityCount = flag
        // Only indices 0 to 4 change the multiplier; any other flag keeps the current one but is
        // still saved above.
        if (flag == 0) multiplier = 1
        else if (flag == 1) multiplier = 2
        else if (flag == 2) multiplier = 5
        else if (flag == 3) multiplier = 10
        else if (flag == 4) multiplier = 20

        // The chip at index flag is highlighted and all others are dimmed; mode 0 uses the
        // main-row drawables and any other mode the popup-row ones. A flag outside the list leaves
        // every chip dimmed, and a null or empty list skips styling.
        if (list != null && list.size > 0) {
            var i = 0
            while (i < list.size) {
                if (i == flag) {
                    if (mode == 0) {
                        list[i].setTextColor(Color.parseColor("#ffffff"))
                        list[i].setBackgroundResource(R.drawable.shape_xx_seleced)
                    } else {
                        list[i].setTextColor(Color.parseColor("#ffffff"))
                        list[i].setBackgroundResource(R.drawable.shape_popxx_seleced)
                    }
                } else if (mode == 0) {
                    list[i].setTextColor(Color.parseColor("#969696"))
                    list[i].setBackgroundResource(R.drawable.shape_xx_unseleced)
                } else {
                    list[i].setTextColor(Color.parseColor("#969696"))
                    list[i].setBackgroundResource(R.drawable.shape_popxx_unseleced)
                }
                i++
            }
        }
        // Every selection recomputes the footer total with the new multiplier.
        updateBetTotal()
    }

    @SuppressLint("WrongConstant")
    fun toggleDrawer() {
        val isOpen = drawerLayout.isDrawerOpen(8388611)
        // Closing also locks the drawer shut, so a swipe cannot reopen it.
        if (isOpen) {
            drawerLayout.closeDrawer(8388611)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            drawerLayout.openDrawer(8388611)
        }
    }

    /**
     * Called through an interface override; it recomputes the footer total after plays are checked
     * or unchecked.
     */
    override fun refreshBetTotal() {
        updateBetTotal()
    }

    override fun onBackPressed() {
        onBack()
        // Leaves the game's IM group after the base back handling has run.
        AppIMManager.ins().loginOutGroup(currentGame!!.roomId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp)
        // The IM listener is registered before the group is joined at the end of onCreate, so the
        // first pushes are not missed.
        AppIMManager.ins().addMessageListener(this)
        // The base class's views, including rightNeiImage and titleText, are set up here and used
        // below.
        initViews()
        rightNeiImage.visibility = 0
        rightNeiImage.setBackgroundResource(R.drawable.jilua)
        moneyLayout = findViewById(R.id.ll_cp_money)
        moneyText = findViewById(R.id.tv_cp_money)
        maskIcon = findViewById(R.id.iv_cp_mengban)
        betPopupLayout = findViewById(R.id.ll_cptz_f)
        val closeIcon = findViewById<ImageView>(R.id.iv_pop_cptzjl_clodeqqq)
        popupNameText = findViewById(R.id.tv_pop_cpnameqqq)
        val viewPager = findViewById<ViewPager>(R.id.view_pager11)
        // The stub is inflated before the lookups that follow, since views inside a ViewStub are
        // not part of the hierarchy until inflate().
        findViewById<ViewStub>(R.id.viewStubMid).inflate()
        drawerLayout = findViewById(R.id.mDrawerLayout)
        backIcon = findViewById(R.id.iv_fanhui)
        leftRecycler = findViewById(R.id.rcl_cp_left)
        countdownButton = findViewById(R.id.tv_countdown)
        statusText = findViewById(R.id.tv_cp_stat)
        nameText = findViewById(R.id.tv_cp_name)
        issueText = findViewById(R.id.tv_cp_qihao)
        countdownText1 = findViewById(R.id.tv111)
        countdownText2 = findViewById(R.id.tv222)
        issueLayout = findViewById(R.id.ll_alal)
        chipLayout = findViewById(R.id.llooo)
        issueRelativeLayout = findViewById(R.id.rl_pop_qishu)
        headIssueText = findViewById(R.id.tv_cphead_qishu1)
        defaultLayout = findViewById(R.id.ll11)
        sedieLayout = findViewById(R.id.ll_sedie11)
        resultRecycler = findViewById(R.id.rcl_cp_qishu)
        pk10Layout = findViewById(R.id.ll_pk10)
        pk10Recycler1 = findViewById(R.id.rcl_cp_qishupk1)
        pk10Recycler2 = findViewById(R.id.rcl_cp_qishupk2)
        sedieIcon1 = findViewById(R.id.iv_sedie11)
        sedieIcon2 = findViewById(R.id.iv_sedie22)
        sedieIcon3 = findViewById(R.id.iv_sedie33)
        arrowIcon = findViewById(R.id.iv11)
        titleLayout = findViewById(R.id.ll_cp_title)
        titleRecycler = findViewById(R.id.rcl_cp_title)
        playTextOne = findViewById(R.id.tv_xx1)
        playTextTwo = findViewById(R.id.tv_xx2)
        playTextThree = findViewById(R.id.tv_xx3)
        playTextFour = findViewById(R.id.tv_xx4)
        playTextFive = findViewById(R.id.tv_xx5)
        betRecordText = findViewById(R.id.tv_cp_tzjl)
        chipIcon = findViewById(R.id.iv_cp_chouma)
        chipCountText = findViewById(R.id.tv_cp_chouma)
        betLayout = findViewById(R.id.ll_cp_touzhu)
        betNameText = findViewById(R.id.tv_tzname)
        betTotalText = findViewById(R.id.tv_cp_touzhu_money)
        depositText = findViewById(R.id.tv_cp_cunkuan)
        rulesLayout = findViewById(R.id.ll_cp_wfsm)
        val frameLayout = findViewById<FrameLayout>(R.id.fl_cp)

        playTextViews = Arrays.asList(playTextOne, playTextTwo, playTextThree, playTextFour, playTextFive)
        // Restores the chip index saved by the last selectChip call, which also sets multiplier
        // before any total is computed.
        selectChip(playTextViews, CommonApp.activityCount, 0)

        val baseInfo: BaseInfo? = AppConfig.baseInfo
        // The chip amount starts at 10 each time the screen opens.
        chipCountText.text = 10.toString()
        leftRecycler.layoutManager = LinearLayoutManager(this)
        leftAdapter = CpLeftAdapter()
        leftRecycler.adapter = leftAdapter

        // The intent must carry the game list; a position of -1 means the game is given as a
        // separate target and its index is looked up by name.
        gameTypeList = intent.getSerializableExtra("lottery game list") as List<GameTypeBean>
        selectedIndex = intent.getIntExtra("Lottery Bet position", 0)
        run setup@{
            if (selectedIndex != -1) {
                currentGame = gameTypeList[selectedIndex]
            } else {
                currentGame = intent.getSerializableExtra("Lottery Bet target") as GameTypeBean?
                if (currentGame == null) return@setup
                var i = 0
                while (i < gameTypeList.size) {
                    // The first game with the same name sets selectedIndex; with no match it stays
                    // -1.
                    if (currentGame!!.name == gameTypeList[i].name) {
                        selectedIndex = i
                        break
                    }
                    i++
                }
            }
            leftAdapter.setNewData(gameTypeList)
            nameText.text = currentGame!!.chinese
            titleText.text = currentGame!!.chinese

            UserManager.getInstance()
            var balance = MoneyFormatter.format(UserManager.currentUser().goldCoin)
            setMoneyText(balance)

            leftAdapter.setOnItemClickListener(j_2(this, 16))
            drawerLayout.addDrawerListener(DrawerStateListener(this))

            moneyLayout.setOnClickListener(this)
            rightNeiImage.setOnClickListener(this)
            findViewById<View>(R.id.lottery_betting_refresh).setOnClickListener(this)
            backIcon.setOnClickListener(this)
            nameText.setOnClickListener(this)
            issueRelativeLayout.setOnClickListener(this)
            playTextOne.setOnClickListener(this)
            playTextTwo.setOnClickListener(this)
            playTextThree.setOnClickListener(this)
            playTextFour.setOnClickListener(this)
            playTextFive.setOnClickListener(this)
            betRecordText.setOnClickListener(this)
            chipIcon.setOnClickListener(this)
            betLayout.setOnClickListener(this)
            rulesLayout.setOnClickListener(this)
            chipLayout.setOnClickListener(this)
            depositText.setOnClickListener(this)
            maskIcon.setOnClickListener(LotteryBetClick(this, 1))
        }

        // The screen stays on while the countdown runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Loads the plays, the current issue and page 0 of history, then joins the game's IM room
        // so draw and balance pushes reach onMessageReceived.
        loadLotteryPower()
        loadCurrentIssue()
        resetPageAndLoad()
        AppIMManager.ins().loginGroup(currentGame!!.roomId, getString(R.string.openJoinChat))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared sound player is released and cleared so a later play starts from a new
        // player; release errors are swallowed.
        val player: MediaPlayer? = SoundPlayer.player
        if (player != null) {
            try {
                player.release()
            } catch (e: Exception) { }
            SoundPlayer.player = null
        }
        // The listener is removed so pushes stop reaching this finished screen.
        AppIMManager.ins().removeMessageReceivedListener(this)
        // The countdown is stopped the same way as in loadCurrentIssue, with onFinish called by
        // hand after cancel.
        val timer: CountDownTimer? = countdownButton.timer
        if (timer != null) {
            countdownButton.canceled = true
            timer.cancel()
            countdownButton.timer.onFinish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen refetches the issue and page 0 of history; on first launch
        // this follows the same calls made in onCreate.
        loadCurrentIssue()
        resetPageAndLoad()
    }

    /**
     * IM pushes. 12 updates the balance, 227 plays a sound, and 29 or 30 carry a draw result.
     * Any parse failure is caught and the message is dropped.
     */
    override fun onMessageReceived(opcode: Int, body: String) {
        when (opcode) {
            12 -> {
                try {
                    val json = JSONObject(body)
                    if (json.has("goldCoin")) {
                        val goldCoin = json.getString("goldCoin")
                        // A body without uid defaults to -1, and the balance changes only when the
                        // uid equals the signed-in user's uid.
                        val uid = json.optLong("uid", -1L)
                        UserManager.getInstance()
                        if (uid == UserManager.getUser(true).uid) {
                            UserManager.getInstance()
                            // A non-numeric goldCoin throws here and is caught below, leaving the
                            // balance untouched.
                            UserManager.currentUser().goldCoin = goldCoin.toDouble()
                            moneyText.text = MoneyFormatter.format(goldCoin.toDouble())
                        }
                    }
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            227 -> {
                try {
                    SoundPlayer.play(R.raw.gold_in)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            29, 30 -> {
                try {
                    // The body is parsed into TwentyNineBean and shown as the newest draw; a parse
                    // failure drops the message.
                    val result = JsonUtils.fromJson(TwentyNineBean::class.java, body) as TwentyNineBean
                    showTwentyNineResult(result)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun showRounds(activity: LotteryBetActivity, groups: List<List<CpBean>>, selectedPos: Int) {
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val roundFragments = activity.roundFragments
            // Fragments are made only while the list is empty; later calls reuse them whatever
            // groups are passed.
            if (roundFragments.isEmpty()) {
                var i = 0
                while (i < groups.size) {
                    val group = groups[i]
                    val fragment = CpRoundFragment(group)
                    roundFragments.add(fragment)
                    transaction.add(R.id.fl_cp, fragment)
                    i++
                }
            }
            var i = 0
            // All fragments are hidden first so exactly one stays visible after the commit.
            while (i < roundFragments.size) {
                if (roundFragments[i] != null) {
                    transaction.hide(roundFragments[i])
                }
                i++
            }
            // The show and commit are skipped once the state is saved.
            if (!activity.supportFragmentManager.isStateSaved) {
                transaction.show(roundFragments[selectedPos])
                transaction.commit()
            }
        }

        @JvmStatic
        fun setExpect(activity: LotteryBetActivity, period: String) = setIssue(activity, period)

        @JvmStatic
        fun setIssue(activity: LotteryBetActivity, period: String) {
            activity.currentIssue = period
            activity.issueText.text = UrlBuilder.newBuilder(period)
                .append(activity.resources.getString(R.string.issue)).toString()
            val popupIssueText = activity.popupIssueText
            if (popupIssueText != null) {
                popupIssueText.text = UrlBuilder.newBuilder(period)
                    .append(activity.resources.getString(R.string.issue)).toString()
            }
            val popupStatusText = activity.popupStatusText
            // When the bet popup exists its status line is reset to the dark colour and the same
            // text showBetPopup sets at first.
            if (popupStatusText != null) {
                popupStatusText.setTextColor(Color.parseColor("#333333"))
                activity.popupStatusText!!.text = String.format(
                    activity.getString(R.string.format_two),
                    activity.resources.getString(R.string.touzhuzhong), ": "
                )
            }
        }
    }
}
