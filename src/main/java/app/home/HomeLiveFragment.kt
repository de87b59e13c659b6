/*
 * Drives the home screen: it fetches adverts, a rocket recommendation list, a game platform list
 * and the live column tags, and fills a banner, a marquee line, two horizontal lists and a tabbed
 * two‑column grid of live rooms. Column tags become tabs, and the selected tab's LiveColumn type
 * is passed to loadAnchors, which fills the grid. Adverts are split by type into SpUtils stores,
 * and showMarquee and onResume read them back later. selectedColumnType and tabSwitching link the
 * tab listener to tab rebuilds, and bannerShown with isLoadOver gates the banner retry in
 * onResume. On Google Play builds initLazyData only calls CommonApi.checkFreeUser(), and the loads
 * run in onEvent when an IsFreeUserEvent arrives.
 */
package app.home

import com.lzy.okgo.OkGo
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiConfig
import holder.ResultWrapper
import app.clicks.ClickDispatcher as ClickHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.live.fox.LoginModeSelActivity
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.Advert
import com.live.fox.data.entity.Anchor
import com.live.fox.data.entity.IsFreeUserEvent
import com.live.fox.data.entity.LanguageUtilsEntity
import com.live.fox.data.entity.LiveColumn
import com.live.fox.data.entity.NewGamePlatformGameBean
import com.live.fox.data.entity.NewGamePlatformsBean
import com.live.fox.data.entity.User
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.databinding.FragmentHomeAggregateBinding
import com.live.fox.manager.UserManager
import com.live.fox.ui.home.HomeGameAdapter
import com.live.fox.ui.home.HomeLiveRecommendAdapter
import com.live.fox.ui.home.LiveListAdapter
import com.live.fox.ui.live.PlayLiveActivity
import com.live.fox.utils.AdapterEmptyUtil
import com.live.fox.utils.AdvertCache
import com.live.fox.utils.ClickUtils as CommonUtils
import com.live.fox.utils.SpUtils
import com.live.fox.utils.StringUtils
import config.AppClientFlags
import decoration.SpaceItemDecoration
import config.AnchorLiveFlags
import net.jalvovia.AgentApi
import http.CommonApi
import net.jalvovia.HttpRequestHelper
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import live.kotlin.code.base.BaseLazyFragment
import live.kotlin.code.ui.homegame.BannerImageLoader
import app.gift.AnchorSection
import format.MoneyFormatter as Navigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import refresh.RefreshHandler
import com.live.fox.utils.DensityUtils

class HomeLiveFragment : BaseLazyFragment<FragmentHomeAggregateBinding>(R.layout.fragment_home_aggregate) {

    var moreGameText: TextView? = null          //查看所有游戏
    var liveRecommendBox: Group? = null         //火箭推荐容器
    var liveRecommendList: RecyclerView? = null //火箭推荐列表容器
    var liveRecommendTitle: TextView? = null    //火箭推荐标题
    var liveRecommendDetail: TextView? = null   //火箭推荐详情
    var liveRoomTabs: TabLayout? = null              //直播间TAB容器
    var liveRoomList: RecyclerView? = null      //直播间列表容器

    var gameAdapter: HomeGameAdapter? = null       //游戏列表

    var liveListAdapter: LiveListAdapter? = null         //直播间列表

    var recommendAdapter: HomeLiveRecommendAdapter? = null                //火箭推荐适配器

    /**
     * Snapshot taken once in initLazyView; loadRocketFirst reads its uid, so a later login is not
     * reflected until the view is rebuilt.
     */
    var currentUser: User? = null

    /**
     * Set true whenever showAdBanner gets a non-null list, even an empty one; onResume retries the
     * banner only while this is false.
     */
    var bannerShown = false

    var gameListBox: Group? = null

    var appBar: AppBarLayout? = null
    /**
     * While this is still -1, onTabSelected ignores every selection; loadLiveColumns assigns a
     * real type before it selects a tab.
     */
    var selectedColumnType: Int = -1 // 当前选中的 TAB type，初始无效
    /**
     * True only while loadLiveColumns removes and re-adds tabs, so the selection events fired by
     * addTab do not start anchor loads.
     */
    var tabSwitching = false // 是否正在切换tab

    /**
     * Shown at the end of initLazyView over the live grid and hidden by the first loadAnchors
     * response.
     */
    var skeletonScreen: com.ethanhua.skeleton.RecyclerViewSkeletonScreen? = null

    /**
     * Holds the type-1 adverts: loadAdverts clears and refills it, and onResume appends the stored
     * copy when the banner was never shown.
     */
    val adverts = ArrayList<Advert>()

    /**
     * Keyed by column type; loadAnchors restores the grid's layout state for a type whenever its
     * entry is non-null.
     */
    val scrollStates = LinkedHashMap<Int, Parcelable?>()

    /**
     * registerForActivityResult has to be called before the fragment is started, so it runs in the
     * field initializer; enterLiveRoom launches PlayLiveActivity through it.
     */
    val playLiveLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        HomeFragmentCallbacks(this)
    )

    /**
     * Every loadAnchors response is stored under its tag value, including null and empty results.
     */
    val anchorCache = LinkedHashMap<Int, List<Anchor>?>()

    /**
     * Fetches the advert config and sorts it by type. Types 1 to 10 each go to their own list, and
     * any other type is dropped. All ten SpUtils stores are then cleared, and only non-empty lists
     * are written back as JSON, so a category missing from the response leaves an empty store
     * rather than a stale one. A null response changes nothing at all.
     */
    fun loadAdverts() {
        val callback = object : JsonCallback<List<Advert>>() {
            override fun onSuccess(requestId: Int, msg: String, data: List<Advert>?) {
                val list = data
                if (list != null) {
                    // Cleared first so the type-1 list replaces, rather than adds to, whatever
                    // onResume appended earlier.
                    adverts.clear()
                    val banner2List = ArrayList<Advert>()
                    val gonggaoList = ArrayList<Advert>()
                    val liveroomTxtList = ArrayList<Advert>()
                    val liveroomPPList = ArrayList<Advert>()
                    val liveroomImageList = ArrayList<Advert>()
                    val liveroomBannerList = ArrayList<Advert>()
                    val gameBannerList = ArrayList<Advert>()
                    val tixianAdList = ArrayList<Advert>()
                    val firstDepositBannerList = ArrayList<Advert>()

                    for (item in list) {
                        // Example: types [1, 3, 3, 12] give one entry in adverts, two in
                        // gonggaoList, and the 12 is ignored.
                        when (item.type) {
                            1 -> adverts.add(item)
                            2 -> banner2List.add(item)
                            3 -> gonggaoList.add(item)
                            4 -> liveroomTxtList.add(item)
                            5 -> liveroomPPList.add(item)
                            6 -> liveroomBannerList.add(item)
                            7 -> liveroomImageList.add(item)
                            8 -> gameBannerList.add(item)
                            9 -> tixianAdList.add(item)
                            10 -> firstDepositBannerList.add(item)
                        }
                    }
                    AdvertCache.Holder.INSTANCE.banners = adverts
                    // Every store is wiped before any write, so the final state mirrors exactly
                    // this response.
                    SpUtils.getInstance("ad_banner").clear()
                    SpUtils.getInstance("ad_banner2").clear()
                    SpUtils.getInstance("ad_gonggao").clear()
                    SpUtils.getInstance("ad_liveroomTxt").clear()
                    SpUtils.getInstance("ad_liveroomPP").clear()
                    SpUtils.getInstance("ad_liveroomBanner").clear()
                    SpUtils.getInstance("ad_liveroomImage").clear()
                    SpUtils.getInstance("ad_gameBanner").clear()
                    SpUtils.getInstance("tixianAd").clear()
                    SpUtils.getInstance("ad_firstDepositBanner").clear()
                    if (adverts.isNotEmpty()) {
                        SpUtils.getInstance("ad_banner").put("content", Gson().toJson(adverts))
                    }
                    if (banner2List.isNotEmpty()) {
                        SpUtils.getInstance("ad_banner2").put("content", Gson().toJson(banner2List))
                    }
                    if (gonggaoList.isNotEmpty()) {
                        SpUtils.getInstance("ad_gonggao").put("content", Gson().toJson(gonggaoList))
                        // Called after the put so showMarquee reads the content written just now.
                        showMarquee()
                    }
                    if (liveroomTxtList.isNotEmpty()) {
                        SpUtils.getInstance("ad_liveroomTxt").put("content", Gson().toJson(liveroomTxtList))
                    }
                    if (liveroomPPList.isNotEmpty()) {
                        SpUtils.getInstance("ad_liveroomPP").put("content", Gson().toJson(liveroomPPList))
                    }
                    if (liveroomBannerList.isNotEmpty()) {
                        SpUtils.getInstance("ad_liveroomBanner").put("content", Gson().toJson(liveroomBannerList))
                    }
                    if (liveroomImageList.isNotEmpty()) {
                        SpUtils.getInstance("ad_liveroomImage").put("content", Gson().toJson(liveroomImageList))
                    }
                    if (gameBannerList.isNotEmpty()) {
                        SpUtils.getInstance("ad_gameBanner").put("content", Gson().toJson(gameBannerList))
                    }
                    if (tixianAdList.isNotEmpty()) {
                        SpUtils.getInstance("tixianAd").put("content", Gson().toJson(tixianAdList))
                    }
                    if (firstDepositBannerList.isNotEmpty()) {
                        SpUtils.getInstance("ad_firstDepositBanner").put("content", Gson().toJson(firstDepositBannerList))
                    }
                    // Runs even when no type-1 advert came back, so the banner gets empty data and
                    // bannerShown becomes true.
                    showAdBanner(adverts)
                }
            }
        }
        // Built from ApiConfig's base URL plus a fixed path, with the shared request headers from
        // HttpRequestHelper.
        val url = ApiConfig.getBaseUrl() + "/config-client/config/advert"
        callback.setUrlTag("advert")
        val headers = HttpRequestHelper.getHeaders()
        val request = OkGo.get<List<Advert>>(url).tag("")
        request.headers(headers)
        request.execute(callback)
    }

    /**
     * Inflates one item_live_banner view per advert and hands views and adverts together to the
     * banner via setData. A null list hides the banner and clears bannerShown, which lets onResume
     * try again.
     */
    fun showAdBanner(list: ArrayList<Advert>?) {
        if (list != null) {
            bannerShown = true
            //设置要轮播的图片(数组或list集合)既可

            val vList: ArrayList<View> = ArrayList<View>()

            for (item in list) {
                // Views are inflated only while the fragment has a context.
                val activity: Context? = context
                if (activity != null) {
                    val view: View = View.inflate(activity, R.layout.item_live_banner, null)
                    vList.add(view)
                }
            }

            binding.homeConvenientBanner.setData(vList, list, null)

        } else {
            binding.homeConvenientBanner.visibility = View.GONE
            bannerShown = false
        }
    }

    /**
     * Shows only the first stored type-3 advert. If nothing is stored, the marquee box is hidden.
     * Content that begins with "{" and ends with "}" is parsed as a LanguageUtilsEntity and
     * replaced by LanguageUtilsEntity.getLanguage; any other text, such as "Welcome", is shown as
     * it is.
     */
    fun showMarquee() {
        binding.marqueeBox.visibility = View.VISIBLE
        // Reads the "ad_gonggao" store, which loadAdverts fills, so this works before the network
        // responds when an earlier run saved content.
        val dataStr = SpUtils.getInstance("ad_gonggao").getString("content", "")
        if (StringUtils.isEmpty(dataStr)) {
            binding.marqueeBox.visibility = View.GONE
        } else {
            binding.marqueeBox.visibility = View.VISIBLE
            val advertList = CommonUtils.jsonToList(Array<Advert>::class.java, dataStr)
            val adBanner = advertList[0]
            var content = adBanner.content
            if (content.startsWith("{") && content.endsWith("}")) {
                val languageBean = Gson().fromJson(content, LanguageUtilsEntity::class.java)
                val newContent = LanguageUtilsEntity.getLanguage(languageBean)
                content = newContent
            }
            binding.marqueeViewContent.text = content
            // The click handler gets the whole parsed list, not just the advert that is displayed.
            binding.marqueeViewContent.setOnClickListener(
                com.google.android.material.snackbar.a_2(5, advertList, this)
            )
        }
    }

    //接收消息后重新请求数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: IsFreeUserEvent) {
        // Only acts on Google Play builds, once the fragment is attached and the base class
        // reports the lazy load finished. It then runs the same loads as initLazyData, after
        // refreshing tab visibility, because the free-user flag read by updateTabVisibility and
        // loadGameList may have changed.
        if (AppClientFlags.isForGooglePlay && isAdded && isLoadOver) {
            updateTabVisibility()
            loadAdverts()
            loadRocketFirst()
            loadGameList()
            if (liveRoomTabs != null && liveRoomList != null) {
                loadLiveColumns()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration in onCreate pairs with the guarded unregister in onDestroy; ThreadMode.MAIN
        // keeps onEvent's view work on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // The isRegistered check keeps unregister from running for a fragment that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Binds the views, wires the tab, search, refresh and click listeners, sets a larger grid view
     * cache on higher-end devices, creates the three adapters and shows the skeleton. It must run
     * before the load methods, because they return early or skip work while these views are null.
     */
    override fun initLazyView() {

        moreGameText = binding.gameListMoreGame
        liveRecommendBox = binding.liveRecommendBox
        liveRecommendList = binding.liveRecommendList
        liveRecommendTitle = binding.liveRecommendTitle
        liveRecommendDetail = binding.liveRecommendDetail
        gameListBox = binding.gameListBox
        appBar = binding.appbar
        liveRoomTabs = binding.homeLiveRoomTable
        liveRoomList = binding.homeLiveRoomContainer
        liveRecommendBox?.visibility = View.GONE

        liveRoomTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Loads anchors only after loadLiveColumns has set a real type and outside a rebuild;
            // the tab's tag carries its LiveColumn.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 只在用户主动切换时触发
                if (selectedColumnType == -1 || tabSwitching) return
                val col = tab.tag as? LiveColumn
                if (col != null) {
                    selectedColumnType = col.type
                    loadAnchors(col.type)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.liveTitleSearch.setOnClickListener(ClickHandler(this, 22))
        val context = context
        // Device tier inputs: core count, total RAM from /proc/meminfo, currently available RAM
        // and screen density.
        val cpuNum = Runtime.getRuntime().availableProcessors()
        var memKb = 0L
        try {
            // On Linux the first line of /proc/meminfo is the MemTotal line, and keeping only its
            // digits leaves the total in kB, for example "MemTotal: 7864320 kB" becomes 7864320.
            val fr = FileReader("/proc/meminfo")
            val br =
                BufferedReader(fr, 8192)
            val memLine = br.readLine()
            var digits = ""
            if (memLine != null && "" != memLine) {
                for (ch in memLine) {
                    if (ch in '0'..'9') {
                        digits += ch
                    }
                }
            }
            memKb = digits.toInt().toLong()

            br.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // 总内存(GB)
        val mem: Float = memKb / 1048576f

        val aMgr = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 声明ActivityManager.MemoryInfo对象
        val memInfo2 = ActivityManager.MemoryInfo()
        aMgr.getMemoryInfo(memInfo2)
        // 可用内存大小(MB)
        val availMem = memInfo2.availMem / (1024 * 1024)

        val dm = context.resources.displayMetrics
        val density = dm.density       // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        // Tier 0 needs all four thresholds. Tier 1 needs 4 or 5 cores and 6 up to 8 GB, whatever
        // the free memory and density. Example: 8 cores and 7.5 GB pass neither test and give tier
        // 2. Only tier 0 changes anything below.
        val deviceLevel: Int = when {
            cpuNum >= 6 && mem >= 8 && availMem >= 1500 && density >= 2 -> 0
            cpuNum >= 4 && cpuNum < 6 && mem >= 6 && mem < 8 -> 1
            else -> 2
        }
        if (deviceLevel == 0) {
            liveRoomList?.setItemViewCacheSize(30)
        }

        // Read once here; loadRocketFirst later uses it to decide whether a uid is sent.
        currentUser = UrlBuilder.getCurrentUser()
        binding.homeConvenientBanner.setAdapter(BannerImageLoader())
        // Banner item callbacks go through HomeFragmentCallbacks, the same class that handles
        // playLiveLauncher results.
        binding.homeConvenientBanner.setDelegate(HomeFragmentCallbacks(this))
        // Shows any marquee text stored by an earlier run before loadAdverts returns.
        showMarquee()

        //游戏列表
        binding.gameListTitle.paint.isFakeBoldText = true
        // The non-null assertion relies on moreGameText having been bound a few lines above.
        moreGameText!!.setOnClickListener(HomeClickListener(this, 0))
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.gameListRecyclerView.layoutManager = linearLayoutManager
        // Starts with an empty list; loadGameList fills it through setList.
        gameAdapter = HomeGameAdapter(
            this,
            ArrayList<NewGamePlatformGameBean>()
        )
        gameAdapter?.let {
            binding.gameListRecyclerView.adapter = it
            it.setOnItemClickListener(HomeItemClickListener(this, 0))
        }

        //火箭推荐
        liveRecommendTitle?.text = getString(R.string.rocketRecommendation)
        liveRecommendTitle?.paint?.isFakeBoldText = true
        val recommendLayoutManager =
            LinearLayoutManager(activity)
        recommendLayoutManager.orientation = RecyclerView.HORIZONTAL
        liveRecommendList?.layoutManager = recommendLayoutManager
        // Nested scrolling is off so this horizontal list does not take part in the vertical
        // scroll of the page.
        liveRecommendList?.isNestedScrollingEnabled = false
        liveRecommendList?.let {
            recommendAdapter = HomeLiveRecommendAdapter(
                this,
                ArrayList<Anchor>()
            )
            it.adapter = recommendAdapter
        }

        // Recommendation clicks pass isRecommend = true, so enterLiveRoom builds its room list
        // from this adapter instead of the grid.
        recommendAdapter?.setOnItemClickListener { _, _, position ->
            enterLiveRoom(recommendAdapter!!.getItem(position), true)
        }

        // Only pull-to-refresh is used; loadGameList and loadAnchors both call finishRefresh when
        // their responses arrive.
        binding.homeRefreshLayout.setEnableLoadMore(false)
        binding.homeRefreshLayout.setOnRefreshListener(RefreshHandler(this, 24))
        // Two-column grid; GridLayoutManager extends LinearLayoutManager, which is why loadAnchors
        // can cast to LinearLayoutManager to restore scroll state.
        liveRoomList?.layoutManager = GridLayoutManager(requireActivity(), 2, RecyclerView.VERTICAL, false)
        liveRoomList?.addItemDecoration(
            SpaceItemDecoration(DensityUtils.dp2px(requireActivity(), 4f))
        )
        val adapter = LiveListAdapter(ArrayList())
        liveListAdapter = adapter
        liveRoomList?.adapter = adapter
        liveListAdapter?.setOnItemClickListener(HomeItemClickListener(this, 1))
        liveRoomList?.addOnScrollListener(
            HomeScrollListener(this)
        )
        // The skeleton wraps liveListAdapter with item_live_loading placeholders until loadAnchors
        // calls hide.
        val skeletonBuilder = com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder(liveRoomList)
        skeletonBuilder.adapter(liveListAdapter)
        skeletonBuilder.load(R.layout.item_live_loading)
        skeletonScreen = skeletonBuilder.show()
    }

    /**
     * Sends a logged-out user to the login screen. Advert entries open adJumpUrl, and a blank URL
     * does nothing. Any other anchor goes through a two-second click debounce. The shared
     * ResultWrapper list is then refilled with the non-advert anchors of the list that was tapped,
     * and PlayLiveActivity starts with the tapped anchor.
     */
    fun enterLiveRoom(anchor: Anchor?, isRecommend: Boolean) {
        if (UrlBuilder.getCurrentUser() == null) {
            LoginModeSelActivity.launch(requireContext())
            return
        }
        // The caller must pass a non-null anchor; both click paths take it from their adapter by
        // position.
        if (anchor!!.isAd == 1) {//广告
            if(StringUtils.isEmpty(anchor.adJumpUrl)){
                return
            }

            try {
                Navigator.openUrl(
                    requireContext(),anchor.adJumpUrl
                )
            } catch (e: Exception) {
                // Errors from opening the advert link are printed and swallowed, so a bad URL
                // leaves the user on the home screen.
                e.printStackTrace()
            }

        } else {
            if (UrlBuilder.getCurrentUser() == null) {
                LoginModeSelActivity.launch(requireContext())
                return
            }
            // 2 秒内的重复点击不处理
            val now = System.currentTimeMillis()
            // CommonUtils.lastClickTime is shared, static state. Example: last click at 1000 ms,
            // now at 2500 ms gives 1500, which is ignored; now at 3100 ms gives 2100 and proceeds.
            // A zero or negative interval also proceeds.
            val interval = now - CommonUtils.lastClickTime
            if (0L < interval && interval < 2000L) {
                return
            }
            CommonUtils.lastClickTime = now
            // Cleared on every entry, so the shared list only ever holds the rooms of the list the
            // user tapped from.
            ResultWrapper.getInstance().list.clear()
            if (!isRecommend){
                liveListAdapter!!.data.forEach { item ->
                    val section = item as AnchorSection
                    if (!section.isHeader && section.anchor.isAd == 0){
                        ResultWrapper.getInstance().list.add(section.anchor)
                    }
                }
            }else {
                recommendAdapter!!.data.forEach { item ->
                    if (item!!.isAd == 0){
                        ResultWrapper.getInstance().list.add(item)
                    }
                }

            }
            val intent = Intent(context, PlayLiveActivity::class.java)
            intent.putExtra("currentAnchor", anchor)
            // The flag is set before launch so it is in place when PlayLiveActivity starts.
            AnchorLiveFlags.openedFromHome = true
            playLiveLauncher.launch(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 256 the grid is reloaded for the column that is currently selected.
        if (requestCode == 256) {
            loadAnchors(selectedColumnType)
        }
    }

    override fun onResume() {
        super.onResume()
        // Visibility is re-checked on every resume because the free-user flag can change while the
        // fragment is paused.
        updateTabVisibility()
        // 仅在数据已加载且 banner 未显示时重试
        if (!bannerShown && isLoadOver) {
            val s = SpUtils.getInstance("ad_banner")
            val gson = Gson()
            // Falls back to JSON of the current adverts when nothing is stored. Example: adverts
            // empty and three stored adverts gives three entries in adverts, and the banner is
            // shown.
            val newAdverts = CommonUtils.jsonToList(
                Array<Advert>::class.java,
                s.getString("content", gson.toJson(adverts)))
            if (newAdverts.isNotEmpty()) {
                adverts.addAll(newAdverts)
                showAdBanner(adverts)
            }
        }
    }

    /**
     * On Google Play builds the loads wait for onEvent; on other builds all four start here at
     * once.
     */
    override fun initLazyData() {
        if (AppClientFlags.isForGooglePlay) {
            CommonApi.checkFreeUser()
        } else {
            loadAdverts()
            loadRocketFirst()
            loadGameList()
            // Columns are loaded only when both the tab bar and the grid were bound by
            // initLazyView.
            if (liveRoomTabs != null && liveRoomList != null) {
               loadLiveColumns()
            }
        }
    }

    /**
     * Returns while gameListBox is unbound. On Google Play builds a non-free user gets the box
     * hidden and no request. The response hides the box on a null or empty list or a missing
     * adapter; otherwise it sets the title from data.name and the adapter list.
     */
    fun loadGameList() {
        if (gameListBox == null) {
            return
        }
        if (AppClientFlags.isForGooglePlay) {
            if (!AnchorLiveFlags.isFreeUser) {
                gameListBox!!.visibility = View.GONE
                return
            }
            gameListBox!!.visibility = View.VISIBLE
        }
        val callback = object : JsonCallback<NewGamePlatformsBean>() {
            //注意这里指定泛型
            override fun onSuccess(requestId: Int, msg: String, data: NewGamePlatformsBean?) {
                // The loading dialog and the pull-to-refresh indicator are both closed before the
                // data is checked.
                dismissLoading()
                binding.homeRefreshLayout.finishRefresh()
                if (data == null || data.list == null || data.list.isEmpty() || gameAdapter == null) {
                    gameListBox!!.visibility = View.GONE
                } else {
                    gameListBox!!.visibility = View.VISIBLE
                    binding.gameListTitle.text = data.name
                    gameAdapter!!.setList(data.list)
                }
            }
        }
        OkGo.get<NewGamePlatformsBean>(
                UrlBuilder.buildUrl(
                    StringBuilder(),
                    "/center-client/center/game/gameConfig"
                )
            ).params(HttpRequestHelper.getCommonParams())
            .headers(HttpRequestHelper.getHeaders())
            .execute(callback)
    }

    fun updateTabVisibility() {
        // Tabs are hidden only on Google Play builds for non-free users; every other case shows
        // them.
        liveRoomTabs?.visibility = if (AppClientFlags.isForGooglePlay && !AnchorLiveFlags.isFreeUser) View.GONE else View.VISIBLE
    }

    /**
     * Fetches the column tags and compares them by position, on type and name, with the current
     * tabs. Tabs are rebuilt only when something differs; otherwise only the anchors of the
     * current column are reloaded.
     */
    fun loadLiveColumns() {
        val callback = object : JsonCallback<List<LiveColumn>>() {
            override fun onSuccess(requestId: Int, msg: String, data: List<LiveColumn>?) {
                // A response that arrives after the fragment is detached is dropped.
                if (!isAdded) return
                // A null response shows no columns. In that case the stored
                // "livecolumn" copy from an earlier success is left untouched.
                val columns: List<LiveColumn> = if (data == null) {
                    emptyList()
                } else {
                    // Only a non-null response is persisted under "livecolumn".
                    SpUtils.getInstance("livecolumn").put("data", Gson().toJson(data))
                    data
                }

                var ifNewData = false

                // Example: 3 columns and 3 tabs with the same types and names means no rebuild; 4
                // columns and 3 tabs means a rebuild. A null tab bar gives a null count, which
                // also leads to a rebuild.
                if (columns.size == liveRoomTabs?.tabCount) {
                    for ((index, col) in columns.withIndex()) {
                        val tabView = liveRoomTabs?.getTabAt(index)?.tag as? LiveColumn
                        // A tab without a LiveColumn tag is never treated as changed.
                        if (tabView != null && (tabView.type != col.type || tabView.name != col.name)) {
                            ifNewData = true
                            break
                        }
                    }
                } else {
                    ifNewData = true
                }
                if (ifNewData) {
                    // 移除所有 Tab
                    tabSwitching = true
                    liveRoomTabs?.removeAllTabs()

                    // Defaults to the second tab. Example: if the previous type now sits at index
                    // 3, index 3 is kept; on the first load selectedColumnType is -1, so index 1
                    // is used.
                    var firstCheckedIndex = 1
                    columns.forEachIndexed { index, column ->
                        val tab = liveRoomTabs!!.newTab()
                        tab.text = column.name
                        tab.tag = column
                        liveRoomTabs!!.addTab(tab)
                        // 确定之前选中的 TAB 的位置
                        if (selectedColumnType != -1 && selectedColumnType == column.type) {
                            firstCheckedIndex = index
                        }
                    }
                    // Reset before selectTab, so the selection below goes through onTabSelected
                    // with the type already assigned.
                    tabSwitching = false

                    // 默认选中 TAB
                    if (liveRoomTabs!!.tabCount > 1) {
                        val firstTab = liveRoomTabs!!.getTabAt(firstCheckedIndex)
                        val liveColumn = firstTab?.tag as LiveColumn
                        selectedColumnType = liveColumn.type
                        liveRoomTabs!!.selectTab(liveRoomTabs!!.getTabAt(firstCheckedIndex))
                    } else {
                        val firstTab = liveRoomTabs!!.getTabAt(0)
                        val liveColumn = firstTab?.tag as? LiveColumn
                        selectedColumnType = liveColumn?.type ?: selectedColumnType
                        liveRoomTabs!!.selectTab(liveRoomTabs!!.getTabAt(0))
                    }
                    // Anchors load with the type picked above, which is -1 if no tab was ever
                    // available.
                    loadAnchors(selectedColumnType)
                } else {
                    loadAnchors(selectedColumnType)
                }
            }
        }
        val url = ApiConfig.getBaseUrl() + "/config-client/config/tag"
        val headers = HttpRequestHelper.getHeaders()
        val request = OkGo.get<List<LiveColumn>>(url).tag("")
        request.headers(headers)
        request.execute(callback)

    }

    /**
     * Requests the anchors for one column type. The response hides the skeleton, ends the refresh
     * and caches the raw data. A successful non-empty result becomes sections without the user's
     * own room or hidden rooms, passes to updateColumn and gets its saved scroll state back.
     * Anything else empties the grid and shows the empty view.
     */
    fun loadAnchors(tagValue: Int) {
        AgentApi.getLiveList(tagValue, object : JsonCallback<List<Anchor>>() {
            override fun onSuccess(requestId: Int, msg: String, data: List<Anchor>?) {
                skeletonScreen?.hide()
                binding.homeRefreshLayout.finishRefresh()
                anchorCache[tagValue] = data
                if (requestId == 0 && data != null && data.isNotEmpty()) {
                    val result = ArrayList<AnchorSection>()
                    for (anchor in data) {
                        // Every anchor gets room type 0 before filtering, including the ones
                        // removed below.
                        anchor.setRoomType(0)
                        val section = AnchorSection(anchor)
                        result.add(section)
                        // 移除自己的直播间和 hiddenLiveIds 中的直播间
                        val isSelf = UserManager.isLogin() &&
                                UserManager.getInstance().getUser().uid == anchor.uid
                        // Example: 12 anchors, one of them the user's own room and one with a
                        // hidden liveId, give 10 sections.
                        if (isSelf || UserManager.hiddenLiveIds.contains(anchor.liveId)) {
                            result.remove(section)
                        }
                    }
                    liveListAdapter?.updateColumn(tagValue, result)
                    if (scrollStates.containsKey(tagValue) && scrollStates[tagValue]!= null) {
                        (liveRoomList?.layoutManager as LinearLayoutManager).onRestoreInstanceState(scrollStates[tagValue])
                    }
                    // A back-to-top footer is added once when more than 10 rooms remain; 10 rooms,
                    // as in the example above, add none. Later loads never remove it.
                    if (isAdded && result.size > 10) {
                        if (liveListAdapter?.footerLayout == null) {
                            // The footer is inflated against the grid's parent without attaching,
                            // so its layout params come from that parent.
                            val view = (liveRoomList?.parent as ViewGroup)
                            val root = layoutInflater.inflate(
                                R.layout.item_back_top,
                                view,
                                false)
                            liveListAdapter?.addFooterView(root)
                            root.findViewById<View>(R.id.back_to_top).setOnClickListener(HomeClickListener(this@HomeLiveFragment, 1))
                        }
                    }
                } else {
                    liveListAdapter?.setList(ArrayList())
                    AdapterEmptyUtil.setEmptyView(liveRoomList, liveListAdapter)
                }
            }
        })
    }

    /**
     * Requests the rocket list, sending uid only when a user was captured in initLazyView. A
     * successful non-empty result shows the box with a message built around the first anchor's
     * nickname; an empty result hides it. Either way the adapter gets the list, unless the detail
     * view is unbound, which returns first.
     */
    fun loadRocketFirst() {
        // -1 stands for no user and keeps the uid parameter out of the request.
        val uid = if (currentUser != null) currentUser!!.uid.toLong() else -1L
        val callback = object : JsonCallback<List<Anchor>>() {
            override fun onSuccess(requestId: Int, msg: String, data: List<Anchor>?) {
                if (requestId == 0 && data != null) {
                    if (isAdded) {
                        if (data.isNotEmpty()) {
                            if (liveRecommendDetail == null) {
                                return
                            }
                            liveRecommendBox?.visibility = View.VISIBLE
                            val detailStr = getString(R.string.congratulation) //恭喜
                                .plus(data[0].nickname) //nickname
                                .plus(getString(R.string.rocketFirst))
                            liveRecommendDetail?.text = detailStr
                            liveRecommendDetail?.isSelected = true
                            // 禁止列表获取焦点
                            liveRecommendList?.isFocusable = false
                            liveRecommendList?.isFocusableInTouchMode = false
                            liveRecommendList?.setHasFixedSize(true)
                        } else {
                            liveRecommendBox?.visibility = View.GONE
                        }
                        recommendAdapter?.setList(data)
                    }
                }
            }
        }
        HttpRequestHelper.request("", UrlBuilder.buildUrl(
            StringBuilder(), "/live-client/live/rocketlist"
        ),
            HttpRequestHelper.getCommonParams().apply {
                if (uid != -1L)
                    put("uid", uid)
            },
            callback
        )
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {

        const val EMPTY_TYPE = 0 //空
    }
}
