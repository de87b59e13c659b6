/*
 * Shows a betting screen for one lottery game passed in through the intent. onCreate builds eight
 * hidden fragment pages, the bet list and the tabs, then starts requests for the last draw, the
 * current issue with its countdown, and the odds. loadExpectInfo stores issueNumber and then calls
 * refreshAllOdds, and the odds pages only fetch hot numbers once that number is above zero. The
 * bet list always shows newest bets first and falls back to a placeholder row when cleared. Push
 * messages update the gold-coin balance while the activity is registered as an IM listener.
 */
package live.kotlin.code.ui.thai_lottery

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.live.fox.R
import com.live.fox.common.BaseActivity
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.BaseInfo
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.response.LiveGame
import com.live.fox.manager.AppIMListener
import com.live.fox.manager.AppIMManager
import com.live.fox.manager.UserManager
import com.live.fox.utils.StatusBarUtils
import com.lzy.okgo.OkGo
import live.kotlin.code.entity.GameModel
import live.kotlin.code.entity.GetExpect
import live.kotlin.code.entity.HotNumberModel
import live.kotlin.code.entity.SelectModel
import live.kotlin.code.entity.ThaiBetModel
import live.kotlin.code.entity.ThaiLotteryOdds
import live.kotlin.code.entity.ThaiLotteryResult
import net.jalvovia.HttpRequestHelper
import org.json.JSONObject
import api.ApiConfig
import config.AppConfig
import format.MoneyFormatter

/**
 * Registered as an AppIMListener in onCreate and removed in onDestroy, so onMessageReceived only
 * runs between those two calls.
 */
class ThaiLotteryActivity : BaseActivity(), AppIMListener {

    /**
     * Set from the intent extra in onCreate; every request reads its gameId, so using it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var lotteryType: GameModel.GameCenterDetail
    lateinit var lotteryTab: TabLayout
    lateinit var viewPageAdapter: GameTabAdapter
    lateinit var goldCoin: TextView
    lateinit var betStatusView: TextView
    /**
     * Stays null until loadMatchedGame finds a game whose name equals lotteryType.gameId.
     */
    var matchedGame: LiveGame? = null

    /**
     * At most one timer runs: loadExpectInfo cancels the previous one before starting another, and
     * onDestroy cancels the last.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * The page currently visible; showFragment hides it before showing the next one.
     */
    var currentFragment: Fragment? = null
    val betAdapter = BetListAdapter()
    val pages = arrayListOf<Fragment>()

    /**
     * Zero until loadExpectInfo succeeds; while it is zero, loadHotNumbers sends no request.
     */
    var issueNumber = 0L
    var autoRefresh = true

    var previousTab = 0
    var retryCount = 0
    /**
     * Placeholder row created in onCreate; refreshBetList puts it back as the only item after
     * clearing.
     */
    var emptyBet: ThaiBetModel.ThaiBetEmpty? = null
    val betList = ArrayList<ThaiBetModel>()

    val cachedBets = ArrayList<Any>()
    val cachedNumbers = ArrayList<Any>()
    val cachedHistory = ArrayList<Any>()
    val cachedTabs = ArrayList<Any>()

    /**
     * 依次对应页面列表中第4到第7个赔率页面
     */
    var firstOdds: ThaiLotteryOdds? = null
    var secondOdds: ThaiLotteryOdds? = null
    var thirdOdds: ThaiLotteryOdds? = null
    var fourthOdds: ThaiLotteryOdds? = null

    val betHandler = BetEventHandler()

    /**
     * Copies each mutable field into a local so the null check holds, then passes page indexes 4
     * to 7. These match the order in onCreate: play method, history, trend, rules, then four
     * LimitOddsFragment pages.
     */
    private fun refreshAllOdds() {
        val first = firstOdds
        val second = secondOdds
        val third = thirdOdds
        val fourth = fourthOdds
        if (first != null) loadHotNumbers(4, first)
        if (second != null) loadHotNumbers(5, second)
        if (third != null) loadHotNumbers(6, third)
        if (fourth != null) loadHotNumbers(7, fourth)
    }

    /**
     * Position -1 marks a bet that is not tied to a hot-number row, and id 0 asks insertBet to
     * generate an id.
     */
    fun addBetNumber(betNumber: String, odds: ThaiLotteryOdds) {
        insertBet(betNumber, odds, -1, 0L)
    }

    /**
     * The placeholder is dropped first so it never sits beside real bets.
     */
    fun insertBet(betNumber: String, odds: ThaiLotteryOdds, pos: Int, id: Long) {
        val empty = emptyBet
        if (empty != null && betList.contains(empty)) {  // 移除投注列表的空白提示项
            betList.remove(empty)
        }

        // Any id of zero or less becomes the current time in milliseconds, so addBetNumber's 0
        // yields a timestamp id.
        val finalId = if (id <= 0L) System.currentTimeMillis() else id
        // Index 0 keeps the newest bet at the top of the list.
        betList.add(0, ThaiBetModel.ThaiBetNumberData(betNumber, odds, pos, finalId))
        betAdapter.setItems(betList)
    }

    val tabItems = arrayListOf<SelectModel>()
    val typeAdapter = SelectMenuAdapter()

    var selectedTab = DEFAULT_TAB

    /**
     * Works in two modes. With delayInit false, it adds fm to the container and hides it at once,
     * which is how onCreate registers every page. With delayInit true, it hides the current page,
     * shows fm and records it, assuming fm was added earlier.
     */
    fun showFragment(fm: Fragment, delayInit: Boolean) {
        // Skips transactions once the fragment manager is destroyed, such as when a callback
        // arrives after the activity is finished.
        if (supportFragmentManager.isDestroyed) return
        val ft = supportFragmentManager.beginTransaction()
        if (!delayInit) {
            ft.add(R.id.thai_full_lottery_content, fm, null)
        }
        // Reordering lets the add and hide in one transaction be optimised together.
        ft.setReorderingAllowed(true)
        if (delayInit) {
            val cur = currentFragment
            if (cur != null) ft.hide(cur)
            ft.show(fm)
            currentFragment = fm
        } else {
            ft.hide(fm)
        }
        // Committing with state loss avoids IllegalStateException when this runs after
        // onSaveInstanceState, at the cost of that change not being saved.
        ft.commitAllowingStateLoss()
    }

    /**
     * Before onCreate sets emptyBet, this only re-pushes the list. Afterwards it removes every bet
     * and leaves just the placeholder. Bets with special odds first have their hot-number
     * selection cleared so the odds pages stay in step.
     */
    fun refreshBetList() {
        val empty = emptyBet
        if (empty != null) {
            if (betList.isNotEmpty()) {
                betList.forEach {
                    if (it is ThaiBetModel.ThaiBetNumberData && it.odds.isSpecial) {
                        deselectHotNumber(it)
                    }
                }
                betList.clear()
            }
            betList.add(empty)
        }
        betAdapter.setItems(betList)
    }

    // 加载赔率后，就加载热门投注数据, HS-SXYZ 为3, 其它都是2
    fun loadHotNumbers(position: Int, odds: ThaiLotteryOdds) {
        // The cast requires position to point at a LimitOddsFragment, that is 4 to 7; any other
        // index throws ClassCastException.
        val pageAt = pages[position] as LimitOddsFragment
        val expect = issueNumber  // 期数
        val gameId = lotteryType.gameId
        // The odds are assigned on every call, even when no request follows.
        pageAt.odds = odds

        // loadCount limits each page to one request. It is increased right after posting, whatever
        // the result, so later calls do not repeat the request.
        if (pageAt.loadCount == 0 && expect > 0) {
            // 期数, 彩种, 赔率
            pageAt.hotNumbers.add(HotNumberModel.ThaiOdds(odds))
            val type = if (odds.method == "HS-SXYZ") 3 else 2
            val postCallback = HotNumberCallback(pageAt, odds)
            val params = HttpRequestHelper.buildParams()
            params["numType"] = type
            params["expect"] = expect
            params["lotteryType"] = gameId
            HttpRequestHelper.postJson("getHotNumber", "${ApiConfig.getBaseUrl()}/thai-client/thai/getHotNumber", params, postCallback)
            pageAt.loadCount++
        }
    }

    /**
     * 获取下注期数
     */
    fun loadExpectInfo() {
        val gameId = lotteryType.gameId
        // On success this sets the issue label and issueNumber, triggers hot-number loading, then
        // restarts the countdown.
        val callback = object : JsonCallback<GetExpect?>() {
            override fun onSuccess(code: Int, msg: String, obj: GetExpect?) {
                if (code != 0 && obj == null) {
                    showToastTip(false, msg)
                    return
                }
                if (obj == null) return
                val expect = obj?.expect
                findViewById<TextView>(R.id.thai_full_issue_current).text =
                    String.format("%s:%s", getString(R.string.draw_issue_number), expect)
                // The label is written first, but issueNumber changes only for a non-null expect;
                // refreshAllOdds then lets pages whose loadCount is still 0 fetch hot numbers.
                if (expect != null) issueNumber = expect
                refreshAllOdds()
                // 剩余秒数, 展示文字, 展示颜色
                val (downTime, showText, showColor) = when(obj?.showType) {
                    0 -> Triple(obj!!.startDownTime, getString(R.string.closing), R.color.colorText)
                    1 -> Triple(obj!!.endDownTime, getString(R.string.thai_lottery_bet), R.color.yellow_ff8)
                    else -> {
                        return
                    }
                }
                countDownTimer?.cancel()
                // The server value is in seconds, so 90 becomes 90000 ms for the timer.
                countDownTimer = ClosingCountDownTimer(showText, this@ThaiLotteryActivity, showColor, downTime * 1000L).start()
            }
        }
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = gameId
        HttpRequestHelper.postJson("getThaiLotteryLastResult", "${ApiConfig.getBaseUrl()}/thai-client/thai/getExpect", params, callback)
    }

    /**
     * 获取上期开奖
     */
    fun loadLotteryResult() {
        val gameId = lotteryType.gameId
        val callback = object : JsonCallback<ThaiLotteryResult>() {
            override fun onSuccess(code: Int, msg: String, obj: ThaiLotteryResult?) {
                if (code != 0) {
                    showToastTip(false, msg)
                    return
                }
                // 日期, 期号, 头奖, 三奖, 二奖
                val date = findViewById<TextView>(R.id.thai_full_date)
                val issue = findViewById<TextView>(R.id.thai_full_issue)
                val firstPrize = findViewById<TextView>(R.id.thai_full_first_prize_number)
                val threePrize = findViewById<TextView>(R.id.thai_full_extras_three_number)
                val twoPrize = findViewById<TextView>(R.id.thai_full_extras_two_number)

                // The masked placeholders are set first, so they stay visible when the response
                // carries no result.
                date.text = String.format("%s: %s", getString(R.string.date), "**** - ** - **")
                issue.text = String.format("%s: %s", getString(R.string.draw_issue_number), "********")
                firstPrize.text = "******"
                threePrize.text = "*** ***"
                twoPrize.text = "**"

                if (obj != null) {
                    val expect = obj.expect
                    val sbExpect = StringBuffer(expect)
                    // 期号转为日期格式
                    sbExpect.insert(4, "-").insert(7, "-")
                    sbExpect.insert(0, getString(R.string.date) + ":")
                    date.text = sbExpect
                    issue.text = String.format("%s:%s", getString(R.string.draw_issue_number), expect)
                    // The code is split on "|" into first, three and two prize parts; it needs at
                    // least three parts, or indexing throws.
                    val results = obj.code.split("|")
                    firstPrize.text = results[0]
                    threePrize.text = results[1]
                    twoPrize.text = results[2]
                }
            }
        }
        callback.setUrlTag("getThaiLotteryLastResult")
        val url = UrlBuilder.buildUrl(StringBuilder(), "/thai-client/thai/getThaiLotteryLastResult")
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = gameId
        HttpRequestHelper.postJson("getThaiLotteryLastResult", url, params, callback)

        // 查询该彩种的游戏信息
        loadMatchedGame()
    }

    private fun loadMatchedGame() {
        val callback = object : JsonCallback<List<LiveGame>?>() {
            override fun onSuccess(code: Int, msg: String, obj: List<LiveGame>?) {
                // Returns only when the list is null or when a non-zero code comes with an empty
                // list; any other non-null list is scanned.
                if (code != 0 && obj.isNullOrEmpty() || obj == null) {
                    return
                }
                // The first game whose name equals gameId wins. Its play method and Chinese name
                // overwrite lotteryType. matchedGame stays null until a match.
                for (game in obj) {
                    if (lotteryType.gameId == game.name) {
                        lotteryType.detail = game.playMethod
                        lotteryType.name = game.chinese
                        matchedGame = game
                        break
                    }
                }
            }
        }

        callback.setUrlTag("cp/list")
        val baseInfo: BaseInfo? = AppConfig.baseInfo
        val url = ApiConfig.getConfigUrl() + "/config-client/config/cp/listNew/v2"
        val headers = HttpRequestHelper.buildHeaders()
        // A GET with the headers from HttpRequestHelper, unlike the JSON posts used elsewhere in
        // this class.
        OkGo.get<List<LiveGame>?>(url).tag("")
            .headers(headers)
            .execute(callback)
    }

    /**
     * 取消该注单在各赔率页面热门号码中的选中状态
     */
    fun deselectHotNumber(bet: ThaiBetModel.ThaiBetNumberData) {
        // Every LimitOddsFragment page is checked, because the bet's identifier says nothing about
        // which page it came from.
        for (page in pages) {
            if (page is LimitOddsFragment) {
                val hotNumberPosition = bet.hotNumberPosition
                val identifier = bet.identifier
                val selection = page.selection
                // The selection map holds identifiers as values and row positions as keys, so the
                // row is removed by position.
                val isTriggered = selection.selected.containsValue(identifier)
                // Bets added with position -1, such as those from addBetNumber, never match here.
                if (hotNumberPosition != -1 && isTriggered) {
                    selection.selected.remove(hotNumberPosition)
                    val adapter = selection.adapter
                    if (adapter != null) {
                        // Clears the row's flag and redraws only that row.
                        adapter.items[hotNumberPosition].isSelect = false
                        adapter.notifyItemChanged(hotNumberPosition)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thai_lottery)

        StatusBarUtils.setColor(this, 0)

        // 给自己添加IM消息监听
        AppIMManager.ins().addMessageListener(this)

        val status = findViewById<View>(R.id.thai_full_lottery_status)
        // Posted so the status view is laid out before its height is adjusted.
        status.post { addStatusHeight(status) }

        // 要求进来的时候必须要有游戏信息传入
        lotteryType = intent.getParcelableExtra<GameModel.GameCenterDetail>("lottery type")!!
        val gameId = lotteryType.gameId

        // This order fixes the indexes 4 to 7 used by refreshAllOdds and loadHotNumbers.
        pages.add(PlayMethodFragment(gameId))
        pages.add(HistoryFragment())
        pages.add(TrendFragment())
        pages.add(RulesFragment())
        pages.add(LimitOddsFragment())
        pages.add(LimitOddsFragment())
        pages.add(LimitOddsFragment())
        pages.add(LimitOddsFragment())

        goldCoin = findViewById(R.id.thai_full_money)
        lotteryTab = findViewById(R.id.thai_full_lottery_tab)
        betStatusView = findViewById(R.id.thai_full_bet_status)

        // 设置标题为游戏类型
        val title = findViewById<TextView>(R.id.thai_full_lottery_title)
        title.text = lotteryType.name

        // 设置 RecyclerView
        val numbers = findViewById<RecyclerView>(R.id.thai_bet_number_list)
        numbers.layoutManager = LinearLayoutManager(this)
        numbers.adapter = betAdapter
        betAdapter.listener = ThaiBetNumberRemoveByIndexAction(this)

        // 设置菜单
        val menuArray = resources.getStringArray(R.array.thai_lottery_menu)

        // One SelectModel per menu string, with only the DEFAULT_TAB index selected.
        for ((index, menu) in menuArray.withIndex()) {
            val isSelected = index == selectedTab
            val model = if (isSelected) {
                SelectModel(menu, true)
            } else {
                SelectModel(menu, false)
            }
            tabItems.add(model)
        }

        // 选项卡选中监听
        lotteryTab.addOnTabSelectedListener(TabSelectListener(this))

        val recyclerView = findViewById<RecyclerView>(R.id.thai_lottery_type)
        // 这里只要选项卡的前4个 取 |0,1,2,3|
        val subTabItems = tabItems.subList(0, 4)
        typeAdapter.setItems(subTabItems)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = typeAdapter
        typeAdapter.onItemSelected = TypeItemListener(this)

        // All pages are added and hidden up front; a later showFragment call with delayInit true
        // reveals one.
        for (index in pages.indices) {
            showFragment(pages[index], false)
        }

        findViewById<ImageView>(R.id.thai_full_lottery_back).setOnClickListener(ThaiLotteryNavClickListener(this, 1))
        findViewById<ImageView>(R.id.thai_full_menu).setOnClickListener(ThaiLotteryClickListener(this, 2))
        findViewById<TextView>(R.id.thai_bet_clear).setOnClickListener(ThaiLotteryClickListener(this, 0))
        findViewById<ConstraintLayout>(R.id.thai_lottery_root).setOnClickListener(ThaiLotteryNavClickListener(this, 0))
        findViewById<TextView>(R.id.thai_bet_confirm).setOnClickListener(ThaiLotteryClickListener(this, 1))

        // This is the initial balance; message type 12 later updates it.
        goldCoin.text = MoneyFormatter.format(UserManager.getInstance().getUser().goldCoin)
        viewPageAdapter = GameTabAdapter(this)
        val tabTitle = resources.getStringArray(R.array.thai_full_tab)
        val tabPages = ArrayList<Fragment>()
        viewPageAdapter.items.addAll(tabPages)

        for (title in tabTitle) {
            val tab = lotteryTab.newTab().setText(title)
            lotteryTab.addTab(tab)
        }

        // 用于获取中奖号码
        loadLotteryResult()

        // 用于获取投注期数和倒计时
        loadExpectInfo()

        val gameId2 = lotteryType.gameId
        val lotteryPowerCallback = LotteryPowerCallback(this)
        lotteryPowerCallback.setUrlTag("getLotteryPower")
        val url = UrlBuilder.buildUrl(StringBuilder(), "/thai-client/thai/getLotteryPower")
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = gameId2
        HttpRequestHelper.postJson("", url, params, lotteryPowerCallback)

        // Created before refreshBetList so the list starts with the placeholder row.
        emptyBet = ThaiBetModel.ThaiBetEmpty(getString(R.string.thai_no_bet_number))
        refreshBetList()
        betHandler.removeAction = ThaiBetNumberRemoveAction(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and pushes once the activity is gone.
        countDownTimer?.cancel()
        AppIMManager.ins().removeMessageReceivedListener(this)
    }

    /**
     * Only type 12 is handled: when uid matches the current user, the stored and shown gold coin
     * are updated. Missing keys fall back to uid -1 and goldCoin -1.0, and malformed JSON is
     * caught.
     */
    override fun onMessageReceived(msgType: Int, msg: String?) {
        if (msg == null || msg.isEmpty()) return
        try {
            val json = JSONObject(msg)
            if (msgType == 12) {
                val uid = json.optLong("uid", -1)
                val goldCoin = json.optDouble("goldCoin", -1.0)
                if (uid == UserManager.getInstance().getUser().uid){
                    UserManager.getInstance().getUser().goldCoin = goldCoin
                    this.goldCoin.text = MoneyFormatter.format(goldCoin)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * launch stores lotteryType under the "lottery type" key that onCreate reads; start simply
     * calls launch.
     */
    companion object Launcher {
        private const val DEFAULT_TAB = 0

        /**
         * 启动泰国彩票界面
         * @param activity 上下文
         * @param lotteryType 彩种信息
         */
        fun launch(activity: FragmentActivity, lotteryType: GameModel.GameCenterDetail) {
            val intent = Intent(activity, ThaiLotteryActivity::class.java)
            intent.putExtra("lottery type", lotteryType)
            activity.startActivity(intent)
        }

        fun start(activity: FragmentActivity, lotteryType: GameModel.GameCenterDetail) = launch(activity, lotteryType)
    }
}
