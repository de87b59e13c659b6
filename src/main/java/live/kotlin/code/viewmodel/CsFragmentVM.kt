/*
 * Loads a lottery type catalogue, a list of advert banners and a set of hot game groups, then
 * merges them into one multi-row list for a RecyclerView adapter. initData sends all three
 * requests without waiting between them, and each hot group then gets its own request for its
 * games. Every banner or game response calls setUIData, which rebuilds the whole list from the
 * shared fields banners and hotGameParentList and publishes it through bindData. Child clicks look
 * up the published row by adapter position. They then send the tap to the lottery bet screen,
 * ThaiLotteryActivity or a web game started through loginGame, chosen by the group's categoryId.
 */
package live.kotlin.code.viewmodel

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.drake.net.Get
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.common.JsonCallback
import com.live.fox.common.HotGameListener
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.xusdt.GameTypeBean
import com.live.fox.data.entity.xusdt.HotGameBean
import com.live.fox.data.entity.xusdt.HotSonbean
import com.live.fox.data.entity.xusdt.LunboBean
import com.live.fox.data.entity.NewGameStartBean
import com.live.fox.manager.UserManager
import com.live.fox.ui.game.GameFullWebViewActivity
import com.live.fox.ui.usdthome.cp.LotteryBetActivity
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ToastUtils
import com.lzy.okgo.OkGo
import app.livedata.SingleLiveEvent
import app.adapter.BaseMultiItem
import app.adapter.ItemBinder
import app.adapter.ItemLayout
import api.ApiConfig
import com.live.fox.utils.AppContext
import live.kotlin.code.base.BaseViewModel
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.entity.GameModel
import live.kotlin.code.entity.WebGame
import exception.toXmAppException
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import live.kotlin.code.ui.thai_lottery.ThaiLotteryActivity
import live.kotlin.code.viewmodel.uimodel.CsBannerItemModel
import live.kotlin.code.viewmodel.uimodel.CsHotCPItemModel
import live.kotlin.code.viewmodel.uimodel.CsHotItemModel
import live.kotlin.code.viewmodel.uimodel.CsHotTitleItemModel
import net.jalvovia.HttpRequestHelper
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList

class CsFragmentVM(lifecycleOwner: WeakReference<LifecycleOwner>) : BaseViewModel(lifecycleOwner) {

    /**
     * The click listener reads rows from this value by adapter position, so it must hold exactly
     * the list the adapter shows.
     */
    val bindData: SingleLiveEvent<ArrayList<BaseMultiItem>> by lazy { SingleLiveEvent() }
    var bindConvertListener: ItemBinder<BaseMultiItem>? = null
    var ac: HotGameListener? = null
    /**
     * An entry's homeSonList is null until getCp answers for it, and setUIData treats null as
     * still loading.
     */
    var hotGameParentList: ArrayList<HotGameBean> = arrayListOf()
    var banners: ArrayList<LunboBean> = arrayListOf()
    /**
     * Set to true each time setUIData publishes a list, which gives the view a signal to end its
     * refresh state.
     */
    var refreshEnd: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Pairs each view type number with a layout resource, covering the banner, title, single game
     * and paired game rows that setUIData can build.
     */
    val bindItemType: ArrayList<ItemLayout> by lazy {
        val tempBinding: ArrayList<ItemLayout> = ArrayList()
        tempBinding.add(ItemLayout(0, R.layout.item_cs_banner))
        tempBinding.add(ItemLayout(1, R.layout.item_cs_game_top))
        tempBinding.add(ItemLayout(2, R.layout.item_cs_game_hot))
        tempBinding.add(ItemLayout(3, R.layout.item_cs_game_hot_cp))
        tempBinding
    }

    /**
     * bindData.value is null before the first publish, and then the tap falls through every branch
     * with no effect.
     */
    val bindDetailChildItemClickListener = OnItemChildClickListener { adapter, view, position ->
        val item = bindData.value?.get(position)
        when (view.id) {
            // Both views belong to a group title row and pass the whole HotGameBean group to ac.
            R.id.hot_game_tv_more, R.id.iv_mmgg -> {
                if (item is CsHotTitleItemModel && item.data != null) {
                    ac?.onHotGame(item.data!!)
                }
            }

            R.id.ll_cs_hotgame -> {
                if (item is CsHotItemModel) {
                    // Category 20000 goes to the lottery bet screen through getAllType, 30000
                    // opens ThaiLotteryActivity, and any other value or a null starts a web game.
                    when(item.hotGameParent?.categoryId) {
                        20000 -> getAllType(item.data?.name, item.hotGameParent?.homeSonList)
                        30000 -> {
                            getActivity()?.get()?.let {
                                // A missing or empty gameId leaves only the let block, so no
                                // screen opens.
                                if (item.data?.gameId.isNullOrEmpty()) {
                                    return@let
                                }
                                ThaiLotteryActivity.start(it,
                                    GameModel.GameCenterDetail(
                                        name = item.data?.name ?: "",
                                        detail = item.data?.detail ?: "",
                                        gameId = item.data?.gameId ?: "",
                                    )
                                )
                            }
                        }

                        else -> loginGame(item.data?.name, item.data?.gameId, item.data?.type)
                    }
                }
            }
            // Left half of a paired row, routed by the same category rules as the single row.
            R.id.ll_cs_hotgame_left -> {
                if (item is CsHotCPItemModel) {
                    when(item.hotGameParent?.categoryId) {
                        20000 -> getAllType(item.leftData?.name, item.hotGameParent?.homeSonList)
                        30000 -> {
                            getActivity()?.get()?.let {
                                if (item.leftData?.gameId.isNullOrEmpty()) {
                                    return@let
                                }
                                ThaiLotteryActivity.start(it,
                                    GameModel.GameCenterDetail(
                                        name = item.leftData?.name ?: "",
                                        detail = item.leftData?.detail ?: "",
                                        gameId = item.leftData?.gameId ?: "",
                                    )
                                )
                            }
                        }

                        else -> loginGame(item.leftData?.name, item.leftData?.gameId, item.leftData?.type)
                    }
                }
            }
            // Right half of a paired row, routed the same way using rightData.
            R.id.ll_cs_hotgame_right -> {
                if (item is CsHotCPItemModel) {
                    when(item.hotGameParent?.categoryId) {
                        20000 -> getAllType(item.rightData?.name, item.hotGameParent?.homeSonList)
                        30000 -> {
                            getActivity()?.get()?.let {
                                if (item.rightData?.gameId.isNullOrEmpty()) {
                                    return@let
                                }
                                ThaiLotteryActivity.start(it,
                                    GameModel.GameCenterDetail(
                                        name = item.rightData?.name ?: "",
                                        detail = item.rightData?.detail ?: "",
                                        gameId = item.rightData?.gameId ?: "",
                                    )
                                )
                            }
                        }

                        else -> loginGame(item.rightData?.name, item.rightData?.gameId, item.rightData?.type)
                    }
                }
            }
        }
    }

    /**
     * Replaces CommonApp.gameTypes in place with clear and addAll, only when code is 0 and data is
     * present. Any other answer leaves the previous catalogue untouched and shows nothing.
     */
    private fun getAllLotteryType() {
        val callback: JsonCallback<List<GameTypeBean>> = object : JsonCallback<List<GameTypeBean>>() {
            override fun onSuccess(code: Int, msg: String, data: List<GameTypeBean>?) {
                if (code == 0 && data != null) {
                    CommonApp.gameTypes.clear()
                    CommonApp.gameTypes.addAll(data)
                }
            }
        }
        val url = ApiConfig.getConfigUrl() + "/config-client/config/cp/listNew"
        val headers = HttpRequestHelper.buildHeaders()
        val getRequest = OkGo.get<List<GameTypeBean>>(url).tag("")
        getRequest.headers(headers)
        getRequest.execute(callback)
    }

    /**
     * Needs both the tapped game's name and its group's games, and does nothing if either is null.
     */
    private fun getAllType(name: String?, homeSonList: List<HotSonbean>?) {
        if (name == null || homeSonList == null) {
            return
        }
        var gameTypeName = name
        // Only the exact lowercase "pk10" is changed, so it can match the catalogue's "PK10"
        // label.
        if (gameTypeName == "pk10") {
            gameTypeName = "PK10"
        }
        var gameByGameTypeIdList: ArrayList<GameTypeBean> = arrayListOf()
        // Keeps the catalogue types whose name equals one of the group's gameIds, in homeSonList
        // order. For example, gameIds [a, b] against catalogue types [b, c, a] give [a, b].
        homeSonList.forEach {
            CommonApp.gameTypes.forEach { type ->
                if (it.gameId == type.name) {
                    gameByGameTypeIdList.add(type)
                }
            }
        }
        if (gameByGameTypeIdList.size > 0) {
            var index = -1 // 初始值设定为-1
            val count = gameByGameTypeIdList.size
            for (i in 0 until count) {
                // Matches on the trimmed chinese label. The matching index and the filtered list
                // go to LotteryBetActivity, and a screen is started for every entry that matches.
                if (gameByGameTypeIdList[i].chinese.trim() == gameTypeName.trim() ) {
                    index = i
                    val intent = Intent(getFragment()?.get()?.context, LotteryBetActivity::class.java)
                    intent.putExtra("Lottery Bet position", index)
                    intent.putExtra("lottery game list", gameByGameTypeIdList)
                    getFragment()?.get()?.context?.startActivity(intent)
                }
            }
        } else {
            // Reached when the filtered list is empty, for example before getAllLotteryType has
            // filled the catalogue. The catalogue is fetched again, and the name is matched
            // against the full response, not a filtered one.
            val callback: JsonCallback<List<GameTypeBean>> = object : JsonCallback<List<GameTypeBean>>() {
                override fun onSuccess(code: Int, msg: String, data: List<GameTypeBean>?) {
                    if (code == 0 && data != null) {
                        // The shared catalogue is replaced only when the parsed list is an
                        // ArrayList, since CommonApp.gameTypes is assigned that type.
                        if (data is ArrayList<GameTypeBean>) {
                            CommonApp.gameTypes = data as ArrayList<GameTypeBean>
                        }
                        var index = -1 // 初始值设定为-1
                        val count = data.size
                        for (i in 0 until count) {
                            if (data[i].chinese.trim() == gameTypeName.trim() ) {
                                index = i
                                val intent = Intent(getFragment()?.get()?.context, LotteryBetActivity::class.java)
                                intent.putExtra("Lottery Bet position", index)
                                intent.putExtra("lottery game list", data as Serializable)
                                getFragment()?.get()?.context?.startActivity(intent)
                            }
                        }
                    }
                }
            }
            val url = ApiConfig.getConfigUrl() + "/config-client/config/cp/listNew"
            val headers = HttpRequestHelper.buildHeaders()
            val getRequest = OkGo.get<List<GameTypeBean>>(url).tag("")
            getRequest.headers(headers)
            getRequest.execute(callback)
        }
    }

    /**
     * Asks for the games of one group by its id, and the answer lands in that group's homeSonList.
     */
    private fun getCp(bean: HotGameBean) {
        val url = ApiConfig.getBaseUrl() +  "/center-client/center/game/getGames"

        val map = mutableMapOf<String, String>().apply {
            put("id", bean.id.toString())
        }
        val loadMsg = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""
        launchGet<List<HotSonbean>>(false, loadMsg, url, map, true) { entity ->
            if (TextUtils.equals(entity.code, "0")) {
                val list = entity.data
                if (!list.isNullOrEmpty()) {
                    // The response carries no parent id of its own, so the owning parent is found
                    // through the first child's parentId. An empty response marks the parent asked
                    // for as loaded, with no games.
                    hotGameParentList.find { it.id == list[0].parentId }?.homeSonList = list
                } else {
                    hotGameParentList.find { it.id == bean.id }?.homeSonList = emptyList()
                }
                // Each group's answer rebuilds the list, so groups show up one by one as their
                // games arrive.
                setUIData()
            } else {
                // On an error code the group's homeSonList stays null. Once banners exist,
                // setUIData still renders and simply leaves that group out.
                handleError(entity.code, entity.msg, true)
            }
        }
    }

    /**
     * Replaces hotGameParentList with the new groups and starts one getCp per group. An empty or
     * missing answer keeps the old groups and sends no game requests.
     */
    private fun getHotGame() {
        val url = ApiConfig.getBaseUrl() +  "/center-client/center/game/getGameLists"

        val loadMsg = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""
        launchGet<List<HotGameBean>>(false, loadMsg, url, null, true) { entity ->
            if (TextUtils.equals(entity.code, "0")) {
                val list = entity.data
                if (!list.isNullOrEmpty()) {
                    hotGameParentList = list as ArrayList<HotGameBean>
                    hotGameParentList.forEach { item ->
                        getCp(item)
                    }
                }
            } else {
                handleError(entity.code, entity.msg, true)
            }
        }
    }

    private fun setUIData() {
        // A parent whose games have not arrived yet has a null homeSonList; one that received an
        // empty list has an empty one.
        val pendingGame = hotGameParentList.find { it.homeSonList == null }
        // Nothing to show yet: no banners and a game list still missing
        if (banners.isEmpty() && pendingGame != null) {
            // If banners and hotGameParentList are both empty, pendingGame is null, so a list
            // holding only an empty banner row is published.
            return
        }
        // Closes the loading dialog opened by startLunbo once there is something to show.
        loadingChange.dismissDialog.value = false
        refreshEnd.value = true
        val list: ArrayList<BaseMultiItem> = arrayListOf()

        // The banner row always comes first, even if banners is still empty.
        val beanBanner = CsBannerItemModel()
        beanBanner.data = banners
        list.add(beanBanner)

        hotGameParentList.forEach { item ->
            if (!item.homeSonList.isNullOrEmpty()) {
                val beanTitle = CsHotTitleItemModel()
                beanTitle.data = item
                list.add(beanTitle)
                var lastModel: CsHotCPItemModel? = null
                var index = 0
                var row = 0
                item.homeSonList?.forEach { model ->
                    if (index == 0 && item.homeSonList!!.size % 2 == 1) {
                        val beanHot = CsHotItemModel()
                        beanHot.data = model
                        beanHot.hotGameParent = item
                        list.add(beanHot)
                    } else {
                        // row switches between 0 and 1. A pair is added only after its right game
                        // is set.
                        if (row == 0) {
                            lastModel = CsHotCPItemModel().apply {
                                hotGameParent = item
                                leftData = model
                            }
                            ++row
                        } else {
                            lastModel?.rightData = model
                            lastModel?.let {
                                list.add(it)
                            }
                            row = 0
                        }
                    }
                    ++index
                }
            }
        }
        bindData.value = list
    }

    /**
     * The blocking dialog is shown only on a first load, when nothing has arrived yet.
     */
    private fun startLunbo() {
        if (banners.isEmpty() && hotGameParentList.isEmpty()) {
            loadingChange.showDialog.value = CommonApp.instance?.applicationContext?.getString(R.string.baseLoading)
        }
        val url = ApiConfig.getConfigUrl() + "/config-client/config/advert"
        val loadMsg = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""
        launchGet<List<LunboBean>>(false, loadMsg, url, null, true) { entity ->
            if (TextUtils.equals(entity.code, "0")) {
                val list = entity.data
                // Null data keeps the earlier banners, but the list is still rebuilt.
                if (list != null) {
                    banners = list as ArrayList<LunboBean>
                }
                setUIData()
            } else {
                handleError(entity.code, entity.msg, true)
            }
        }
    }

    /**
     * Token errors go to onTokenError and the IP-risk code goes to onIpLimitError. Otherwise the
     * raw message is shown only when isShowErrorToast is set. After that the code is wrapped in an
     * XmAppException, with a preset error for the SMS code, and its message is shown in every
     * case.
     */
    private fun handleError(errorCode: String?, errorMsg: String?, isShowErrorToast: Boolean) {
        if (errorCode == XmError.TOKEN_ERROR.key || errorCode == XmError.TOKEN_ERROR1.key) {
            onTokenError(errorMsg)
        } else if (errorCode == XmError.ACCOUNT_RISK_INVALID_IP.key) {
            onIpLimitError()
        } else if (isShowErrorToast) {
            ToastUtils.show(errorMsg)
        }
        val error: Throwable = if (errorCode == XmError.SMS_Xm_ERROR.key) {
            XmAppException(XmError.SMS_Xm_ERROR, null)
        } else {
            XmAppException(errorCode ?: "", errorMsg, "")
        }
        ToastUtils.show(error.message)
    }

    /**
     * T is reified so that BaseEntity<T> keeps its element type for parsing. Every call in this
     * class passes showLoading as false and relies on the dialog from startLunbo or loginGame.
     */
    private inline fun <reified T> launchGet(
        showLoading: Boolean,
        loadingMsg: String,
        url: String,
        map: MutableMap<String, String>?,
        isShowErrorToast: Boolean,
        crossinline success: (BaseEntity<T>) -> Unit
    ) {
        // Runs the request in a coroutine bound to this view model
        launchRequest {
            if (showLoading) {
                loadingChange.showDialog.postValue(loadingMsg)
            }
            runCatching {
                // Each map entry becomes a query parameter, and a null map sends none.
                Get<BaseEntity<T>>(url) {
                    map?.keys?.forEach { key ->
                        param(key, map[key])
                    }
                }.await()
            }.onSuccess { entity ->
                loadingChange.dismissDialog.postValue(false)
                // An exception thrown by the success handler, such as a failed cast, is caught
                // here and reported like a request error instead of escaping the coroutine.
                runCatching {
                    success(entity)
                }.onFailure { e ->
                    val error = e.toXmAppException()
                    if (isShowErrorToast) {
                        ToastUtils.show(error.message)
                    }
                    onErrorDeal(error, isShowErrorToast)
                    ToastUtils.show(error.message)
                    LogUtils.d("error_api getRequest " + e.message)
                }
            }.onFailure { e ->
                loadingChange.dismissDialog.postValue(false)
                LogUtils.d("error_api " + "getRequest " + e.message + " ")
                val error = e.toXmAppException()
                if (isShowErrorToast) {
                    ToastUtils.show(e.message)
                }
                onErrorDeal(error, isShowErrorToast)
                ToastUtils.show(error.message)
            }
        }
    }

    /**
     * The three requests do not depend on each other's order, and setUIData's pending check copes
     * with any order of arrival.
     */
    fun initData() {
        getAllLotteryType()
        startLunbo()
        getHotGame()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {

        }
    }

    /**
     * Returns quietly if no login info exists, type is null or the tap comes too fast after
     * another.
     */
    fun loginGame(gamePlatform: String?, gameId: String?, type: Int?) {
        if (UrlBuilder.getLoginInfo() == null) {
            return
        }
        if (type == null) {
            return
        }
        if (ClickUtils.isFastClick()) {
            return
        }
        // The dialog shown here is dismissed in onFinish.
        loadingChange.showDialog.postValue(CommonApp.instance?.getString(R.string.baseLoading))
        val uid = UserManager.getInstance().user.uid.toString()
        val callback: JsonCallback<NewGameStartBean> = object : JsonCallback<NewGameStartBean>() {
            override fun onSuccess(code: Int, msg: String, bean: NewGameStartBean?) {
                if (code == 0 && bean != null) {
                    // The answer's forwardUrl and gamePlatform are opened full screen as a
                    // WebGame, but only while the fragment is still attached to an activity.
                    val g: WebGame = WebGame(type, bean.forwardUrl, bean.gamePlatform)
                    if (getFragment()?.get()?.activity != null) {
                        GameFullWebViewActivity.start(getFragment()?.get()?.activity, g)
                    }
                } else {
                    ToastUtils.show(msg)
                }
            }

            override fun onFinish() {
                super.onFinish()
                loadingChange.dismissDialog.postValue(false)
            }
        }
        val url = UrlBuilder.buildUrl(java.lang.StringBuilder(), "/center-client/center/game/startGame")
        val params: MutableMap<String?, String?> = HashMap()
        // Callers pass the tapped game's name as gamePlatform.
        params["gamePlatform"] = gamePlatform
        params["uid"] = uid
        params["gameId"] = gameId
        HttpRequestHelper.postJson("", url, params, callback)
    }
}
