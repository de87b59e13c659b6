/*
 * Drives the game panel of a live room: it turns a list of game details into grid items, picks the
 * column count and item layout for them, and opens the matching game screen when an item is
 * tapped. Items come either from initData with a ready list or from requestLotteryData, which
 * fetches lottery games over HTTP and also stores them in gameList. Clicks read liveGame to choose
 * a path, so liveGame must be set before the panel is used, and lottery taps only resolve once
 * requestLotteryData has filled gameList.
 */
package live.kotlin.code.viewmodel

import api.ApiConfig
import androidx.core.os.bundleOf
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.adapter.ItemLayout
import org.greenrobot.eventbus.EventBus as MessageBus
import app.livedata.SingleLiveEvent
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.common.LiveRoomFragment
import com.live.fox.data.entity.BaseInfo
import com.live.fox.data.entity.MessageEvent
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.response.LiveGame
import com.live.fox.ui.dialog.lottery.FishShrimpCrabDialogFragment
import com.live.fox.ui.dialog.lottery.HNDialogFragment
import com.live.fox.ui.dialog.lottery.MinuteGameDialogFragment
import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment
import com.live.fox.ui.game.AllGameActivity
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ToastUtils
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.OkGo
import java.lang.ref.WeakReference
import layout.GridSpanConfig
import live.kotlin.code.base.BaseViewModel
import live.kotlin.code.entity.GameModel
import live.kotlin.code.entity.LiveRoomGameData
import live.kotlin.code.entity.LiveRoomGameDetail
import live.kotlin.code.ui.homegame.GameCentreFragment
import live.kotlin.code.ui.thai_lottery.ThaiLotteryActivity
import live.kotlin.code.ui.thai_lottery.live_room.ThaiLiveRoomDialog
import live.kotlin.code.viewmodel.uimodel.GameFourItemModel
import net.jalvovia.HttpRequestHelper
import config.AnchorLiveFlags
import config.AppConfig
import com.live.fox.utils.AppContext
import util.parseIntSafe

/**
 * Holds the owner only through the WeakReference passed to BaseViewModel, and each UI step here
 * first fetches the activity through getActivity and stops when it is gone.
 */
class LiveGameViewModel(lifecycleOwner: WeakReference<LifecycleOwner>) :
    BaseViewModel(lifecycleOwner) {

    /**
     * Source of categoryId for click routing; while it is null every tap is ignored.
     */
    var liveGame: LiveRoomGameData? = null;

    /**
     * Items shown in the grid; the click listener looks tapped positions up in this same list.
     */
    val bindData: SingleLiveEvent<ArrayList<GameFourItemModel>> by lazy {
        SingleLiveEvent<ArrayList<GameFourItemModel>>()
    }

    /**
     * True when the latest item list has no entries.
     */
    val bindEmptyShow: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent(false)
    }


    /**
     * Live room id handed to the lottery dialogs and to the game on the tgcp_live path; stays -1
     * until a caller sets it.
     */
    var roomID=-1L
    /**
     * Games from the last successful lottery request, searched by showSelfLottery.
     */
    var gameList : MutableList<LiveGame> = ArrayList()
    val bindGridLayoutManager2: SingleLiveEvent<GridSpanConfig> by lazy {
        SingleLiveEvent<GridSpanConfig>()
    }

    /**
     * The view type numbers here match the itemViewType values set in initData and
     * requestLotteryData: 0 for the four-card layout, 1 for the two-card layout, 2 for the large
     * two-card layout.
     */
    val bindItemType: ArrayList<ItemLayout> by lazy {
        ArrayList<ItemLayout>().apply {
            add(ItemLayout(0,R.layout.item_live_room_game_four))
            add(ItemLayout(1,R.layout.item_live_room_game_two))
            add(ItemLayout(2,R.layout.item_live_room_game_two_big))
        }
    }

    /**
     * Routes a tap by liveGame.categoryId: "0" starts a game centre game for the current user,
     * "20000" opens the in-app lottery, and "30000" posts the detail as JSON on the event bus with
     * code 666; any other category does nothing.
     */
    val  bindItemClickListener: OnItemClickListener = OnItemClickListener { _, _, position ->

         val act = getActivity()?.get() ?:return@OnItemClickListener
         // getOrNull turns an out-of-range position into a no-op instead of a crash.
         val item = bindData.value?.getOrNull(position)
         val detail = item?.gameDetail ?: return@OnItemClickListener
         val ld = liveGame ?: return@OnItemClickListener
         when (ld.categoryId) {
                "0" -> {
                    // Repeated fast taps are dropped so the game is not started twice.
                    if(ClickUtils.isFastClick()) return@OnItemClickListener
                    // Without a current user there is no uid to start the game with, so the tap is
                    // ignored.
                    val cmp = UrlBuilder.currentUser()?:return@OnItemClickListener
                    GameCentreFragment.startGame(
                        act,
                        detail.name,
                        cmp.getUid().toString(),
                        detail.gameId,
                        detail.type
                    )
                }
                "20000" -> {

                    showSelfLottery(detail)

                }
                "30000" -> {
                    MessageBus.getDefault().post(
                        MessageEvent(
                            666,
                            Gson().toJson(detail)
                        )
                    )
                }
            }
    }

    // When several games share the name, the last one wins
    private fun getGameLotteryByGameId(gameId: String): LiveGame? {
        // The lookup compares gameId with each game's name, not its id; an empty gameList or no
        // match returns null.
        var target: LiveGame? = null
        for (game in gameList) {
            if (gameId == game.name)
                target = game
        }
        return target
    }

    private fun showSelfLottery(detail: LiveRoomGameDetail) {
        // When no stored game matches, nothing is shown.
        val game = getGameLotteryByGameId(detail.gameId)
        game?.let { handleShowLottery(detail, it) }
    }

    private fun handleShowLottery(detail: LiveRoomGameDetail, game: LiveGame) {

        val act = getActivity()?.get() ?: return
        val checkName: String =detail.gameId
        // The gameId code picks the screen; codes not listed fall to the empty branch and show
        // nothing.
        when (checkName) {
            "sd" -> {
                val sd = SeDieGameDialogFragment.newInstance(game,roomID)
                // showNow adds the dialog synchronously under the given tag.
                if (sd.isAdded == false) sd.showNow(
                    act.getSupportFragmentManager(),
                    "SeDieGameDialogFragment"
                )
            }

            "yuxx" -> {
                val yuxx =
                    FishShrimpCrabDialogFragment.newInstance(game, roomID!!)
                if (yuxx.isAdded == false) yuxx.showNow(
                    act.getSupportFragmentManager(),
                    "FishShrimpCrabDialogFragment"
                )
            }
            "xyft10", "ssc", "jsks", "txssc", "bj28", "jx11", "pk10", "js11", "gxks", "yflhc" -> {
                val dmf = MinuteGameDialogFragment.newInstance(game, roomID!!)
                if (dmf.isAdded == false)
                    dmf.showNow(
                        act.getSupportFragmentManager(),
                        "MinuteGameDialogFragment"
                    )
            }
            "tgcp_official", "tgcp_system" -> {
                val defaultCode: String = game.getChinese()
                val playMethod: String = game.getPlayMethod()
                val name: String = game.getName()
                ThaiLotteryActivity.Launcher.start(
                    act,
                    GameModel.GameCenterDetail(name = defaultCode, detail = playMethod, gameId = name)
                )

            }
            "tgcp_live" -> {

                // The game carries the room id into the dialog through its arguments bundle, so it
                // is set before bundling.
                game.setLiveRoomId(roomID)
                val dialog = ThaiLiveRoomDialog()
                dialog.setArguments(bundleOf("ThaiLiveRoomDialog" to game))
                LiveRoomFragment.dialogs.add(dialog)
                // Shown with show rather than showNow, so the dialog is added asynchronously.
                dialog.show(act.getSupportFragmentManager(), "ThaiLiveRoomDialog")
            }
            "allgame" -> {
                // Set before starting AllGameActivity, so the flag is already true when that
                // screen starts.
                AnchorLiveFlags.fromLiveRoom = true
                act.startActivity(Intent(act, AllGameActivity::class.java))
            }
            "yn_hncp" -> {
                val hn = HNDialogFragment.newInstance(game, roomID)
                if (hn.isAdded == false) hn.showNow(
                    act.getSupportFragmentManager(),
                    "HNDialogFragment"
                )
            }
            else -> {
            }
        }
        return
    }

    /**
     * Builds the grid from a ready list without touching gameList, so later lottery taps still use
     * whatever requestLotteryData stored.
     */
    fun initData(liveGame: LiveRoomGameData, list : List<LiveRoomGameDetail>) {
        // Column count, capped at four
        var number=2.parseIntSafe(liveGame.number)
        // Example: number 3 with 5 games stays 3; number 6 becomes 4; number 1 with 1 game becomes
        // 2, but number 1 with 5 games stays 1.
        number=if(number <=2&&list.size <=2)  2
        else if(number >=4) 4
        else number
        bindGridLayoutManager2.value= GridSpanConfig(getActivity()?.get(),number)

        ArrayList<GameFourItemModel>().apply {
            list.forEach {
                GameFourItemModel().run {
                    gameDetail=it
                    // Example: number 2 with 2 games gives type 2; number 4 gives type 0; number 3
                    // gives type 1.
                    itemViewType=if(number==2&&list.size<=2) 2 else if(number==4) 0 else 1
                    add(this)
                }
            }
            // Set before bindData so the empty state already matches the list observers receive.
            bindEmptyShow.value=isEmpty()
            bindData.value=this
        }

    }

    /**
     * Fetches the lottery game list and, on success, rebuilds the grid from it using the same
     * column rules as initData; liveGame supplies only the column count here.
     */
    fun requestLotteryData(liveGame: LiveRoomGameData) {
        val callback = object : JsonCallback<List<LiveGame>>() {
            override fun onSuccess(code: Int, msg: String?, data2: List<LiveGame>?) {
                // A non-zero code shows the server message and leaves the grid and gameList
                // unchanged.
                if (code != 0) {
                    ToastUtils.show(msg)
                    return
                }
                // Null or empty data also leaves everything unchanged and shows the parse-error
                // string, or an empty string if no context is available.
                if (data2.isNullOrEmpty()) {
                    ToastUtils.show(AppContext.getContext()?.getString(R.string.jiexiWrong)?:"")
                    return
                }
                // Each LiveGame becomes a detail built from its resId, icon, name, game type and
                // Chinese name; the other fields get zeros and an empty string.
                val gameDetails: MutableList<LiveRoomGameDetail> = ArrayList()
                for (g in data2) {
                    gameDetails.add(
                        LiveRoomGameDetail(
                            g.resId,
                            0,
                            0,
                            0,
                            g.getIcon(),
                            g.getName(),
                            g.getGameType(),
                            g.getChinese(),
                            ""
                        )
                    )
                }
                // Cleared and then refilled so lookups only see the latest response.
                gameList.clear()
                gameList.addAll(data2)
                // Column count, capped at four
                var number=2.parseIntSafe(liveGame.number)
                number=if(number <=2&&gameDetails.size <=2)  2
                else if(number >=4) 4
                else number
                bindGridLayoutManager2.value= GridSpanConfig(getActivity()?.get(),number)

                ArrayList<GameFourItemModel>().apply {
                    gameDetails.forEach {
                        GameFourItemModel().run {
                            gameDetail=it
                            // Type 2 needs exactly two games here, so with number 2 and a single
                            // game the item gets type 1, while initData gives it type 2.
                            itemViewType=if(number==2&&gameDetails.size==2) 2 else if(number==4) 0 else 1
                            add(this)
                        }
                    }
                    bindEmptyShow.value=size==0
                    bindData.value=this
                }
            }
        }
        callback.setUrlTag("cp/list")
        val baseInfo: BaseInfo? = AppConfig.baseInfo
        val url = ApiConfig.getBaseUrl() + "/config-client/config/cp/listNew/v2"
        val headers: HttpHeaders = HttpRequestHelper.buildHeaders()
        // Plain GET with no query parameters; the built headers are attached before execute.
        val request: GetRequest<List<LiveGame>> = OkGo.get<List<LiveGame>>(url).tag("")
        request.headers(headers)
        request.execute(callback)
    }

}
