/*
 * Shows a game centre screen with three parts: a grid of balance shortcuts, a vertical menu of
 * game platforms fetched from the server, and a list of games for the selected platform. On view
 * creation it fills the shortcut grid from the default tab's tag list, shows the cached gold coin
 * balance and requests the platforms. The first platform response checks the menu at
 * selectedMenuIndex and passes it to loadMenuGames, which fetches that platform's labels and games
 * and shows them in one of two adapters chosen by the menu's remark. Pull-to-refresh, hot-game
 * requests through handleHotGame and selectMenuByRemark all end in loadMenuGames, and
 * selectedMenuIndex plus each menu's check flag track the current choice. The balance is updated
 * from EventBus messages and from an assets request on every resume, and game clicks lead to a
 * launcher, a lottery screen or startGame.
 */
package live.kotlin.code.ui.homegame

import com.lzy.okgo.OkGo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiConfig
import com.live.fox.utils.AppContext
import app.ui.dialog.ActionSheetFragment
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.User
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.xusdt.HotGameBean
import com.live.fox.data.entity.xusdt.TabBean
import com.live.fox.manager.UserManager
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ImmersiveUtils
import com.live.fox.utils.ToastUtils
import com.lxj.xpopup.enums.PopupStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import compat.CompatApi
import config.AppConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.live.fox.data.entity.MessageEvent
import format.MoneyFormatter
import game.GameLauncher
import live.kotlin.code.entity.BalanceFun
import live.kotlin.code.entity.GameMenu
import live.kotlin.code.entity.GameModel
import live.kotlin.code.help.WrapContentGridLayoutManager
import live.kotlin.code.ui.thai_lottery.ThaiLotteryActivity
import live.kotlin.code.widget.XmLoadingView
import net.jalvovia.HttpRequestHelper
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.lxj.xpopup.core.PopupInfo
import com.google.android.exoplayer2.analytics.j_2
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import util.NumberParser

class GameCentreFragment @JvmOverloads constructor(
    private val showBackButton: Boolean = false
) : ActionSheetFragment(R.layout.fragment_game_centre) {

    private lateinit var statusbarPlaceholder: View
    private lateinit var funcBalance: RecyclerView
    lateinit var gameMenu: RecyclerView
    private lateinit var gameContent: RecyclerView
    lateinit var mTvbalance: TextView
    lateinit var refresh: SmartRefreshLayout
    /**
     * Set only by the pull-to-refresh listener and cleared when the refresh state returns to None.
     * Because it gates the multi-listener, load-more states never change the balance text.
     */
    private var isRefreshing = false
    private var hasLoaded = false

    /**
     * Keeps its own menus list, filled from the same platform response as menuItems. Index
     * positions in the two lists match, so notifyItemChanged(index) on this adapter refers to
     * menuItems[index].
     */
    val menuAdapter = GameMenuAdapter()
    val menuItems = ArrayList<GameMenu>()
    /**
     * Position in menuItems of the checked menu. It starts at 0, so the first platform is selected
     * on first load, and selectMenuByRemark moves it.
     */
    var selectedMenuIndex = 0
    /** Flips on every load-more; the menu moves on only when it was set. */
    var canSwitchMenu = false
    /**
     * Snapshot taken on each loadMenuGames call. The game click handlers read its uid, and when it
     * is null those clicks start nothing.
     */
    private var currentUser: User? = null

    private val contentAdapter = GameCenterAdapter()
    private val lotteryAdapter = LotteryDetailAdapter()
    private val funcItems = ArrayList<BalanceFun>()
    /**
     * Read only after hasPendingHotGame is seen as true, and both are set together in
     * handleHotGame, so it is initialised before any read.
     */
    private lateinit var targetDataHot: HotGameBean
    private var hasPendingHotGame = false

    companion object {
        /**
         * Shared by every caller of startGame. While it is true, startGame returns at once, and
         * each launch sets it before doing anything else.
         */
        var isGameOpening = false

        /**
         * Shows a loading popup and then posts a start request for the game. The popup is shown
         * only while the activity is not finishing and the shared popup is absent or dismissed. A
         * new XmLoadingView is built only when there is none or it belongs to another activity, so
         * one popup per activity is reused. The request body carries the platform name, uid and
         * gameId, and the response goes to GameLaunchCallback with the activity and gameType.
         */
        fun startGame(
            activity: FragmentActivity,
            gameName: String,
            uid: String,
            gameId: String,
            gameType: Int
        ) {
            if (isGameOpening) return
            isGameOpening = true
            activity.getString(R.string.baseLoading)
            if (!activity.isFinishing) {
                if (live.kotlin.code.widget.g_2.k == null || live.kotlin.code.widget.g_2.k?.popupStatus == PopupStatus.Dismiss) {
                    if (live.kotlin.code.widget.g_2.k == null || live.kotlin.code.widget.g_2.k?.context != activity) {
                        // The popup cannot be cancelled or dismissed by an outside touch, takes no
                        // focus and has a transparent, shadowless background.
                        val option = PopupInfo().apply {
                            this.cancelable = false
                            this.backgroundColor =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    CompatApi.getColor(
                                        AppContext.app.resources,
                                        R.color.transparent
                                    )
                                } else {
                                    AppContext.app.resources.getColor(R.color.transparent)
                                }
                            this.dismissOnTouchOutside = false
                            this.requestFocus = false
                            this.hasShadow = false
                        }
                        live.kotlin.code.widget.g_2.k = XmLoadingView(activity).apply {
                            this.popupInfo = option
                        }
                    }
                    live.kotlin.code.widget.g_2.k?.show()
                }
            }

            val jsonCallback = GameLaunchCallback(activity, gameType)
            val url = UrlBuilder.build(StringBuilder(), "/center-client/center/game/startGame")
            val params: HashMap<String, Any> = hashMapOf()
            params["gamePlatform"] = gameName
            params["uid"] = uid
            params["gameId"] = gameId
            HttpRequestHelper.postJson(
                "",
                url,
                params,
                jsonCallback
            )
        }
    }

    /**
     * Runs on the main thread, so it may write to mTvbalance directly. The message text is JSON
     * with uid and goldCoin. For example, {"uid":42,"goldCoin":12.5} received while user 42 is
     * logged in stores 12.5 on the user and shows it formatted. Missing fields default to -1, so a
     * message without a uid does not match a real user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg : MessageEvent) {
        try {
            val user = UserManager.getInstance().requireUser(true)
            val obj = JSONObject(msg.message)
            val uid = obj.optLong("uid",-1)
            val goldCoin = obj.optDouble("goldCoin",-1.0)
            if (uid == user.uid) {
                UserManager.getInstance().user!!.setGoldCoin(goldCoin)
                mTvbalance.text = MoneyFormatter.format(goldCoin)
            }
        }catch (e : Exception){
            e.stackTrace
        }
    }

    /**
     * Each time the screen returns, fresh assets are requested, but only when a user is present.
     * AssetsCallback receives both the user and this fragment.
     */
    override fun onResume() {
        super.onResume()
        //更新用户资产
        val user = UrlBuilder.currentUser()
        if (user != null) {
            HttpRequestHelper.postJson(
                "",
                UrlBuilder.build(StringBuilder(), "/center-client/sys/user/assets"),
                HttpRequestHelper.commonParams(),
                AssetsCallback(user, this)
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        funcBalance = view.findViewById(R.id.game_centre_function)
        gameMenu = view.findViewById(R.id.game_centre_menu)
        gameContent = view.findViewById(R.id.game_centre_content)
        mTvbalance = view.findViewById(R.id.game_centre_balance)
        refresh = view.findViewById(R.id.game_centre_content_refresh)
        statusbarPlaceholder = view.findViewById(R.id.statusbar_placeholder)
        val backButton = view.findViewById<ImageView>(R.id.game_center_back)

        // Only screens built with showBackButton = true show the button. Its click finishes the
        // hosting activity.
        if (showBackButton) {
            backButton.visibility = View.VISIBLE
        } else {
            backButton.visibility = View.GONE
        }

        backButton.setOnClickListener {
            requireActivity().finish()
        }

        // Sizes the placeholder to the status bar height so the content starts below the bar in
        // the immersive layout.
        statusbarPlaceholder.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ImmersiveUtils.getStatusBarHeight(activity)
        )

        //刷新数据的回调
        refresh.setOnRefreshListener { refreshLayout ->
            isRefreshing = true
            // Only checked menus are reloaded. finishRefresh() runs right after the requests start,
            // not when they finish.
            menuItems.forEachIndexed { index, item ->
                if (item.check) {
                    loadMenuGames(item)
                }
            }
            refreshLayout.finishRefresh()
        }


        //监听刷新时的状态更新
        refresh.setOnLoadMoreListener(j_2(this, 13))
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            // The balance text doubles as the refresh indicator: it fades as the header is pulled
            // and tells what the refresh is doing.
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // Example: pulling 40% of the way sets alpha to 0.6. At 100% or beyond, the value
                // is clamped, so alpha stays at 0.
                if (isRefreshing) mTvbalance.alpha = 1 - percent.coerceAtMost(1f)
            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                // States caused by load-more are ignored here.
                if (!isRefreshing) return
                when (newState) {
                    RefreshState.Refreshing -> {
                        mTvbalance.text = "更新中..."
                        mTvbalance.alpha = 1f
                    }
                    RefreshState.RefreshFinish -> mTvbalance.text = "更新成功"
                    // The refresh is over: full opacity and the stored balance come back, and the
                    // flag is cleared so later load-more states are ignored again.
                    RefreshState.None -> {
                        mTvbalance.alpha = 1f
                        isRefreshing = false
                        UserManager.getInstance().user?.let {
                            mTvbalance.text = MoneyFormatter.format(it.goldCoin)
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        // Needed for onEvent to receive messages. The matching unregister is in onDestroyView, so
        // registration follows the view's lifetime.
        EventBus.getDefault().register(this)

        val tabs = CommonApp.tabs
        // The tab is looked up at the defaultTabType position. When none is found, funcItems stays
        // empty and the shortcut grid shows nothing.
        val curTab = NumberParser.getOrNull(CommonApp.defaultTabType, tabs) as TabBean?

        funcItems.clear()
        if (curTab != null) {
            curTab.systemConfigTagList
                ?.map {
                    BalanceFun(it.tagNameShow, it.code, iconUrl = it.iconUrl)
                }
                ?.let { funcItems.addAll(it) }
        }

        // A new adapter is made on each view creation and filled from funcItems. Its clicks go to
        // FuncItemClickHandler with this fragment.
        BalanceFunAdapter().apply {
            if (items.isNotEmpty()) {
                items.clear()
            }
            items.addAll(funcItems)
            onItemClick = FuncItemClickHandler(this@GameCentreFragment)
            funcBalance.adapter = this
        }
        // Shortcuts are laid out four per row.
        funcBalance.layoutManager = GridLayoutManager(requireContext(), 4)


        // Shows the cached balance at once, before any server update replaces it.
        UserManager.getInstance().requireUser(true).apply {

            mTvbalance.text = MoneyFormatter.format(goldCoin)
        }

        val url = UrlBuilder.build(StringBuilder(), "/center-client/center/game/gamePlatforms")
        val params: HashMap<String, Any> = HttpRequestHelper.commonParams()
        // With no logged-in user, uid is sent as 0.
        params["label"] = 5
        params["uid"] = UserManager.getInstance().user?.uid ?: 0L
        val get = OkGo.get<List<GameMenu>>(url).params(params)
        val withHeaders = get.headers(HttpRequestHelper.buildHeaders())
        withHeaders.execute(object : JsonCallback<List<GameMenu>>() {
            override fun onSuccess(code: Int, message: String?, data: List<GameMenu>?) {
                val gamePlatforms = data as? List<GameMenu>
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has been detached.
                dismissDialog()
                if (!isAdded) return

                // A non-zero code or null data shows nothing, and an empty list only shows the
                // server message as a toast.
                if (code == 0 && gamePlatforms != null) {
                    if (gamePlatforms.isNotEmpty()) {
                        menuAdapter.run {
                            this.menus.clear()
                            this.menus.addAll(gamePlatforms)
                            gamePlatforms.forEachIndexed { index, gameMenu ->
                                this.notifyItemChanged(index)
                            }
                        }
                        gameMenu.layoutManager = LinearLayoutManager(activity)
                        gameMenu.adapter = menuAdapter
                        menuItems.clear()
                        menuItems.addAll(gamePlatforms)
                        // The list is non-empty here, so index 0 is valid on first load. menuItems
                        // is replaced by the loaded platforms.
                        gamePlatforms[selectedMenuIndex].check = true
                        // Redraws the checked row, then loads games for the same menu, so the list
                        // and the highlighted row agree.
                        menuAdapter.notifyItemChanged(selectedMenuIndex)
                        loadMenuGames(gamePlatforms[selectedMenuIndex])
                    } else {
                        ToastUtils.showToast(message)
                    }
                }
            }
        })

        // Assigned after the request is queued, so menu clicks are handled even before platforms
        // arrive.
        menuAdapter.onMenuClick = MenuClickHandler(this)


    }


    /**
     * Unregisters before the view is torn down, so no balance message reaches mTvbalance after the
     * view is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Rapid repeat calls are dropped. While menus are empty, the first call is stored and applied
     * after the next content load. A second call while one is pending goes to selectMenuByRemark,
     * which matches nothing while menuItems is empty.
     */
    fun handleHotGame(gameInfo: HotGameBean) {
        if (ClickUtils.isFastClick()) return

        // Menus not loaded yet: remember the game and select it once they arrive
        if (menuItems.isEmpty() && !hasPendingHotGame) {
            hasPendingHotGame = true
            targetDataHot = gameInfo
        } else {
            selectMenuByRemark(gameInfo)
        }
    }


    /**
     * Both branches call the same endpoint with the menu id, and both tag the request "gameData".
     * A remark of "3" shows the result as a grid in contentAdapter, and any other remark shows it
     * as a list in lotteryAdapter. A loading dialog is shown first and closed when the callback
     * runs.
     */
    fun loadMenuGames(menu: GameMenu) {
        showDialog(getString(R.string.baseLoading), false, false)

        currentUser = UserManager.getInstance().user
        if (menu.remark == "3") {
            // 标签栏显示游戏二级菜单数据
            val id = menu.id
            val callback = object : JsonCallback<List<GameModel.GameDetailList>>() {
                override fun onSuccess(code: Int, resultMessage: String?, data: List<GameModel.GameDetailList>?) {
                    val gameData = data as List<GameModel.GameDetailList>?
                    dismissDialog()
                    if (!isAdded) return
                    // Becomes the collapse limit. After the loop it holds the number parsed from
                    // the last category in gameData.
                    var gameSplitCount = 6
                    if (code == 0 && gameData != null && gameData.isNotEmpty()) {
                        gameContent.run {
                            layoutManager = WrapContentGridLayoutManager(requireContext())
                            adapter = contentAdapter
                            contentAdapter.thirdConfig = menu.thirdConfig
                            gameData.forEachIndexed { i, item ->
                                val currentItem = NumberParser.getOrNull(i, gameData)
                                val categoryId = currentItem?.categoryId ?: "0"
                                val list = currentItem?.list
                                gameSplitCount = NumberParser.parseIntSafe(0, currentItem?.number)
                                list?.forEach {
                                    // Each game gets its category's id, or "0" when that is
                                    // missing. It also gets the category's needCollection, or ""
                                    // when that is null.
                                    it?.categoryId = categoryId
                                    //traceSetNeedCollection
                                    gameData[i].needCollection?.let { nc ->
                                        it?.needCollection = nc
                                    } ?: kotlin.run {
                                        //赋默认值 不可收藏
                                        it?.needCollection = ""
                                    }
                                }
                            }
                            // In this branch the remark is "3", so spanCount becomes 3.
                            val parentPosition =
                                NumberParser.parseIntSafe(0, menu.remark)
                            contentAdapter.run {
                                // Old items are replaced rather than appended, so switching menus
                                // never mixes two platforms' games.
                                if (this.items.isNotEmpty()) {
                                    this.items.clear()
                                }
                                this.items.addAll(gameData)
                                gameData.forEachIndexed { index, item ->
                                    this.notifyItemChanged(index)
                                }
                            }
                            contentAdapter.collapseLimit = gameSplitCount
                            contentAdapter.spanCount = parentPosition
                            // A hot game that arrived before the menus is applied only now, after
                            // content exists. The flag is cleared first, so the nested
                            // loadMenuGames call does not apply it again.
                            if (hasPendingHotGame) {
                                hasPendingHotGame = false
                                selectMenuByRemark(targetDataHot)
                            }
                        }

                    } else {
                        ToastUtils.showToast(resultMessage)
                    }
                }
            }
            callback.setUrlTag("requestGameData")
            val baseInfo = AppConfig.baseInfo
            val url = ApiConfig.getBaseUrl() + "/center-client/center/game/new/getLabelsAndGameList?id=" + id
            val headers = HttpRequestHelper.buildHeaders()
            val request = OkGo.get<List<GameModel.GameDetailList>>(url).tag("gameData")
            request.headers(headers)
            request.execute(callback)
        } else {
            // 标签栏显示彩票二级菜单数据
            val id = menu.id
            val callback = object : JsonCallback<List<GameModel.GameDetailList>>() {
                override fun onSuccess(code: Int, resultMessage: String?, data: List<GameModel.GameDetailList>?) {
                    val lotteryData = data as List<GameModel.GameDetailList>?
                    dismissDialog()
                    if (!isAdded) return
                    if (code == 0 && lotteryData != null && lotteryData.isNotEmpty()) {
                        // In this branch the remark is not "3". For example, a remark of "2" gives
                        // the lottery adapter a spanCount of 2.
                        val count = NumberParser.parseIntSafe(0, menu.remark)
                        lotteryAdapter.apply {
                            spanCount = count
                            gameContent.run {
                                layoutManager = LinearLayoutManager(requireContext())
                                adapter = lotteryAdapter
                                lotteryData.forEachIndexed { index, item ->
                                    val currentItem =
                                        NumberParser.getOrNull(index, lotteryData)
                                    val categoryId =
                                        currentItem?.categoryId ?: "0"
                                    val list = currentItem?.list
                                    list?.forEach {
                                        it?.categoryId = categoryId
                                        //traceSetNeedCollection
                                        lotteryData[index].needCollection?.let { nc ->
                                            it?.needCollection = nc
                                        } ?: kotlin.run {
                                            //赋默认值 不可收藏
                                            it?.needCollection = ""
                                        }
                                    }
                                }
                            }
                            setList(lotteryData)
                        }


                        // Same deferred hot-game handling as in the grid branch.
                        if (hasPendingHotGame) {
                            hasPendingHotGame = false
                            selectMenuByRemark(targetDataHot)
                        }
                    } else {
                        ToastUtils.showToast(resultMessage)
                    }
                }
            }
            callback.setUrlTag("requestGameData")
            val baseInfo = AppConfig.baseInfo
            val url = ApiConfig.getBaseUrl() + "/center-client/center/game/new/getLabelsAndGameList?id=" + id
            val headers = HttpRequestHelper.buildHeaders()
            val request = OkGo.get<List<GameModel.GameDetailList>>(url).tag("gameData")
            request.headers(headers)
            request.execute(callback)
        }

        // Reassigned on every loadMenuGames call. Category "20000" goes to GameLauncher. A trimmed
        // gameId of "tgcp_system" or "tgcp_official" opens ThaiLotteryActivity with the name,
        // detail and id. Anything else starts through startGame with currentUser's uid, unless it
        // was a fast click.
        contentAdapter.onGameClick = { gameData, list ->
            if (gameData.categoryId == "20000") {
                GameLauncher.launch(context, gameData.gameId, list)
            } else if(gameData.gameId.trim().toString() == "tgcp_system" || gameData.gameId.trim().toString() == "tgcp_official"){
                ThaiLotteryActivity.start(
                    requireActivity(),
                    GameModel.GameCenterDetail(
                        name = gameData.name,
                        detail = gameData.detail,
                        gameId = gameData.gameId
                    )
                )
            }else {
                if (!ClickUtils.isFastClick()) {
                    currentUser?.run {
                        startGame(
                            requireActivity(),
                            gameData.name,
                            this.uid.toString(),
                            gameData.gameId,
                            gameData.type
                        )
                    }
                }
            }
        }

        // Same three-way routing as contentAdapter's handler, for games shown in the lottery list.
        lotteryAdapter.onDetailClick = { gameData, list ->
            if (gameData.categoryId == "20000") {
                GameLauncher.launch(context, gameData.gameId, list)
            } else if(gameData.gameId.trim().toString() == "tgcp_system" || gameData.gameId.trim().toString() == "tgcp_official"){
                ThaiLotteryActivity.start(
                    requireActivity(),
                    GameModel.GameCenterDetail(
                        name = gameData.name,
                        detail = gameData.detail,
                        gameId = gameData.gameId
                    )
                )
            }else {
                if (!ClickUtils.isFastClick()) {
                    this.currentUser?.run {
                        startGame(
                            requireActivity(),
                            gameData.name,
                            this.uid.toString(),
                            gameData.gameId,
                            gameData.type
                        )
                    }
                }
            }
        }

        // A tab choice in the grid adapter scrolls the content list to the position it reports.
        contentAdapter.onTabSelected = {
            gameContent.layoutManager?.scrollToPosition(it)
        }
    }

    /**
     * Checks each menu whose thirdConfig equals the hot game's remark. For a match, it unchecks
     * the old selection, checks the new one, redraws both rows, loads that menu's games and
     * scrolls the menu to it. For example, with selectedMenuIndex 0 and a match at index 2, row 0
     * is unchecked, row 2 is checked and selectedMenuIndex becomes 2.
     */
    fun selectMenuByRemark(gameInfo: HotGameBean) {
        menuItems.forEachIndexed { index, menu ->
            if (menu.thirdConfig == gameInfo.remark) {
                menuItems[selectedMenuIndex].check = false
                menuItems[index].check = true
                menuAdapter.notifyItemChanged(index)
                menuAdapter.notifyItemChanged(selectedMenuIndex)
                selectedMenuIndex = index
                loadMenuGames(menu)
                gameMenu.layoutManager?.scrollToPosition(index)
            }
        }
    }


}
