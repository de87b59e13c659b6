/*
 * Base main-screen activity that hosts up to five tab fragments in one container and swaps between
 * them by hiding every known fragment and showing one. During initView it builds the tab list from
 * the first four CommonApp.tabs entries and lets the view model's selected position drive
 * switchTab. It clears live and PK leftovers stored in SpUtils files at startup. Startup dialogs
 * go through a DialogManager that only exists when the notification dialog was not shown, and
 * checkAppNotice feeds that queue. On resume it reloads empty gift, admission and badge tables and
 * requests the live path config for the logged-in user.
 */
package live.kotlin.code.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment
import api.ApiConfig
import com.live.fox.utils.AppContext
import com.apkfuns.logutils.LogUtils
import com.live.fox.MainActivity
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.common.HotGameListener
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.ConfigPathsBean
import com.live.fox.data.entity.xusdt.HotGameBean
import com.live.fox.data.entity.xusdt.TabBean
import com.live.fox.databinding.MainActivityNewBinding
import com.live.fox.manager.AppIMManager
import com.live.fox.manager.AppStateManager
import com.live.fox.manager.DialogManager
import com.live.fox.manager.UserManager
import com.live.fox.ui.dialog.notice.NoticeBean
import com.live.fox.ui.dialog.notice.NoticeDialog
import com.live.fox.ui.mine.activity.ShopActivity
import com.live.fox.utils.ClickUtils as AppUtils
import com.live.fox.utils.ImmersiveUtils
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.SpUtils
import com.live.fox.utils.StatusBarUtils
import com.live.fox.utils.StringUtils
import com.live.fox.utils.ToastUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.OkGo
import state.AppState
import db.DatabaseHelper
import deposit.FirstDepositDialog
import app.dialog.NotificationDialogFragment
import config.AppClientFlags
import home.HomeFragment
import app.home.PromoteListFragment
import live.kotlin.code.base.BaseActivity
import live.kotlin.code.ui.homegame.GameCentreFragment
import live.kotlin.code.ui.homeprofile.ProfileFragment
import live.kotlin.code.viewmodel.MainViewModel
import livelist.LiveFragment
import net.jalvovia.HttpRequestHelper
import net.NoticeApi
import notification.NotificationHelper
import org.json.JSONObject
import permission.PermissionResultHandler
import app.gift.AdmissionManager
import app.gift.BadgeManager
import app.gift.GiftManager
import response.ApiError
import config.AnchorLiveFlags
import config.AppConfig
import tracker.ActivityTracker
import update.OnUpdateClickListener
import update.UpdateProgressCallback

abstract class CommonMainNew : BaseActivity<MainActivityNewBinding>(R.layout.main_activity_new), HotGameListener {
    /**
     * Each fragment field stays null until its tab is first opened; showFragment hides whichever
     * of them exist.
     */
    @JvmField
    var homeFragment: HomeFragment? = null

    @JvmField
    var liveFragment: LiveFragment? = null

    @JvmField
    var gameFragment: GameCentreFragment? = null

    @JvmField
    var profileFragment: ProfileFragment? = null

    @JvmField
    var activityFragment: PromoteListFragment? = null

    /**
     * Page requested through the "page" extra; the value 4 makes the next back press finish at
     * once, and onBackPressed resets it to 0 after every press.
     */
    @JvmField
    var pageIndex = 0

    /**
     * Set when initView shows the notification dialog; in that case no DialogManager is created
     * and setupContent is not called.
     */
    @JvmField
    var noticeShown: Boolean = false

    /**
     * Read from the "close_notice_key" extra; when true, checkAppNotice makes no request at all.
     */
    @JvmField
    var closeNoticeRequested: Boolean = false

    /**
     * Assigned at the start of initView, so nothing may touch it before initView runs.
     */
    lateinit var mViewModel: MainViewModel

    /**
     * Stays null when the notification dialog was shown, so the safe-call uses below do nothing in
     * that case.
     */
    @JvmField
    var dialogManager: DialogManager? = null

    /**
     * Ordered tabs as the tab bar shows them; positions from bindTabSelectPos index this list, not
     * CommonApp.tabs.
     */
    @JvmField
    val tabList: ArrayList<TabBean> = ArrayList<TabBean>()

    @JvmField
    val updateProgressListener = UpdateProgressListener()

    @JvmField
    val updateDialogListener = UpdateDialogListener()

    /** Camera and microphone for going live; the answer goes to PermissionResultHandler. */
    private val livePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        PermissionResultHandler(this, requestCode).onPermissionResult(result.values.all { it })
    }

    /**
     * Fetches the app notice and settles the dialog queue. When the notice parses, each of its two
     * dialog slots, the notice dialog and then the first-deposit dialog, gets either an enqueue or
     * a skip. A finishing activity or a null body returns without touching the queue.
     */
    fun checkAppNotice() {
        if (!closeNoticeRequested) {
            NoticeApi.Holder.INSTANCE.fetchAppNotice(object : JsonCallback<String>() {

                override fun onSuccess(code: Int, msg: String, data: String?) {
                    val result = data
                    if (this@CommonMainNew.isFinishing) return

                    if (result == null) {
                        return
                    }
                    if (code == 0) {
                        if (!TextUtils.isEmpty(result)) {
                            // The flag is written before parsing, so it is set even when the JSON
                            // does not produce a NoticeBean.
                            SpUtils.getInstance("appnotice").put("isShown", true)
                            // When state is already saved, no dialog is enqueued and control falls
                            // to the single skip at the end.
                            if (!supportFragmentManager.isStateSaved) {
                                val notice = AppUtils.fromJson(
                                    NoticeBean::class.java,
                                    result
                                ) ?: run {
                                    dialogManager?.skip()
                                    dialogManager?.skip()
                                    return
                                }
                                // The official notices, as the messages screen's notice list reads them.
                                SpUtils.getInstance("sysnotice").put("data", util.GsonHolder.gson.toJson(notice.configAppNoticeList))

                                // DEFAULT_INDEX is 0, so this only checks that the list has at
                                // least one entry.
                                if (notice.configAppNoticeList != null && notice.configAppNoticeList.size > DEFAULT_INDEX) {
                                    dialogManager!!.enqueue(
                                        NoticeDialog().apply {
                                            arguments = Bundle().apply {
                                                putSerializable("DATA", notice)
                                            }
                                        },
                                        "web view dialog"
                                    )
                                } else {
                                    dialogManager!!.skip()
                                }
                                // Only the exact value 1 queues the deposit dialog; any other
                                // value skips that slot.
                                if (notice.firstRecharge == 1) {
                                    dialogManager!!.enqueue(
                                        FirstDepositDialog(),
                                        "FirstDepositDialog"
                                    )
                                } else {
                                    dialogManager!!.skip()
                                }
                                // Returning here keeps the fallback skip below from running after
                                // both slots were settled.
                                return
                            }
                        }
                    }
                    dialogManager?.skip()
                }

                override fun onError(response: ApiError) {
                    super.onError(response)
                    dialogManager?.skip()
                }
            })
        }
    }

    /**
     * The flag goes to setLightMode; only the profile tab passes false, every other caller passes
     * true.
     */
    fun applyStatusBar(z: Boolean) {
        ImmersiveUtils.setImmersive(this)
        StatusBarUtils.setTransparent(this, true)
        StatusBarUtils.setLightMode(this, z)
    }

    /**
     * Adds the game fragment on first use, then shows it; the transaction is committed by
     * showFragment.
     */
    fun showGameTab() {
        val trans_n_commitNow = supportFragmentManager.beginTransaction()

        if (gameFragment == null) {
            gameFragment =
                GameCentreFragment(false)
            trans_n_commitNow.add(R.id.fl_main, gameFragment!!)
        }

        showFragment(trans_n_commitNow, gameFragment)
    }

    /**
     * Hides all five fragment fields that are non-null, then shows the target and schedules the
     * commit with commit(), not commitNow(). A null target throws at show(show!!).
     */
    fun showFragment(transaction: FragmentTransaction, show: Fragment?) {
        this.homeFragment?.let { transaction.hide(it) }
        this.liveFragment?.let { transaction.hide(it) }
        this.gameFragment?.let { transaction.hide(it) }
        this.profileFragment?.let { transaction.hide(it) }
        this.activityFragment?.let { transaction.hide(it) }
        transaction.show(show!!)
        transaction.commit()
    }

    /**
     * Only "home" opens without a login check. An unknown code, including the empty string the
     * observer passes for an out-of-range position, matches no branch and the begun transaction is
     * never committed.
     */
    fun switchTab(type: String) {
        val transaction = supportFragmentManager.beginTransaction()

        when (type) {
            "home" -> {
                applyStatusBar(true)

                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                    transaction.add(R.id.fl_main, homeFragment!!)
                }
                showFragment(transaction, homeFragment)
            }

            "live" -> {
                UserManager.getInstance()
                // When checkLogin returns false, nothing is shown and the current tab stays
                // visible.
                if (UserManager.checkLogin(this@CommonMainNew)) {
                    applyStatusBar(true)
                    if (liveFragment == null) {
                        liveFragment = LiveFragment()
                        transaction.add(R.id.fl_main, liveFragment!!)
                    }
                    showFragment(transaction, liveFragment)
                }
            }

            "activity" -> {
                UserManager.getInstance()
                if (UserManager.checkLogin(this@CommonMainNew)) {
                    applyStatusBar(true)
                    if (activityFragment == null) {
                        activityFragment = PromoteListFragment()
                        transaction.add(
                            R.id.fl_main,
                            activityFragment!!
                        )
                    }
                    showFragment(transaction, activityFragment)
                }
            }

            "game" -> {
                UserManager.getInstance()
                if (UserManager.checkLogin(this@CommonMainNew)) {
                    // Google Play builds open the game tab only when licenceOpen is set; otherwise
                    // they launch ShopActivity and no fragment changes.
                    if (!AppClientFlags.isForGooglePlay || AppConfig.licenceOpen) {
                        applyStatusBar(true)
                        showGameTab()
                    } else {
                        ShopActivity.start(this)
                    }
                }
            }

            "my" -> {
                UserManager.getInstance()
                if (UserManager.checkLogin(this@CommonMainNew)) {
                    applyStatusBar(false)
                    if (profileFragment == null) {
                        profileFragment = ProfileFragment()
                        transaction.add(R.id.fl_main, profileFragment!!)
                    }
                    showFragment(transaction, profileFragment)
                }
            }
        }
    }

    /**
     * Setting the position fires the bindTabSelectPos observer from initView, which calls
     * switchTab again. For example, with tabList [home, live, game, my] the value 2 leads to
     * switchTab("game").
     */
    fun selectGameTabPosition() {
        val hasGameTab = tabList.any { it.code == "game" }

        if (hasGameTab &&
            UserManager.getInstance().let { UserManager.checkLogin(this) }
        ) {
            // defaultTabType indexes CommonApp.tabs; the tab bar takes the position in tabList.
            mViewModel.bindTabSelectPos.setValue(tabList.indexOfFirst { it.code == "game" })
        }
    }

    /**
     * Shows the game tab directly, passes the bean to the fragment, then syncs the tab bar through
     * selectGameTabPosition. That call ends in switchTab("game") again, which only re-shows the
     * existing fragment.
     */
    override fun onHotGame(bean: HotGameBean?) {
        UserManager.getInstance().let {
            if (UserManager.checkLogin(this)) {
                if (!AppClientFlags.isForGooglePlay || AppConfig.licenceOpen) {
                    applyStatusBar(true)
                    showGameTab()
                    // gameFragment is non-null here because showGameTab has just created it when
                    // needed.
                    bean?.let { gameFragment!!.handleHotGame(it) }
                } else {
                    ShopActivity.start(this)
                }
            }
        }

        selectGameTabPosition()
    }

    inner class UpdateDialogListener : OnUpdateClickListener {
        override fun onButtonClick(i: Int) {
            // Only button 1 clears the global updateDialogShowing flag and moves the dialog queue
            // on; other values are only logged.
            if (i == 1) {
                AppState.updateDialogShowing = false
                dialogManager?.showNext()
            }
            LogUtils.d("更新弹框点击按钮====$i")
        }
    }

    final override fun initData() {
        // State setup and the IM connection happen only for a user who is already logged in.
        if (UserManager.getInstance().let { UserManager.isLogin() }) {
            AppStateManager.init()
            AppIMManager.ins().connectIM(ImConnectCallback(this))
        }
    }

    /**
     * Leaves the IM group of the room whose liveId is stored in the "enterRoom" preferences, if
     * any.
     */
    fun leaveLiveGroup() {
        if (SpUtils.getInstance("enterRoom").contains("liveId")) {
            val liveId = SpUtils.getInstance("enterRoom").getString("liveId")
            AppIMManager.ins().loginOutGroup(liveId)
        }
    }

    /**
     * count1 is the number of attempts left. PkMergeCallback resends with one less after each
     * non-zero result, so at most count1 requests go out.
     */
    fun sendPkMergeRequest(
        count1: Int,
        mergeJson: String
    ) {
        val cb = PkMergeCallback(count1, this, mergeJson)
        var url = ApiConfig.getBaseUrl()
        url += "/live-recreation/pk/merge/stream"
        val params = HttpRequestHelper.buildParams()
        params.put("mergeMapJson", mergeJson)
        HttpRequestHelper.postJson("", url, params, cb)
    }

    final override fun initView() {
        mViewModel = this.ofScopeActivity(MainViewModel::class.java)
        binding.viewModel = mViewModel
        this.addLoadingObserve(mViewModel)

        // Sets the process-wide refresh header and footer texts used by every SmartRefreshLayout
        // created afterwards.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(
                context
            )
        }
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.loading)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ("")

        val appContext = getApplicationContext()
        val fNotificationEnabled =
            NotificationHelper(appContext).areNotificationsEnabled()
        val sp = SpUtils.getInstance()
        val notificationShowed =
            sp.getBoolean("notification is showed", false)

        // The dialog appears only when notifications are disabled and the stored flag is still
        // false.
        if (!fNotificationEnabled && !notificationShowed) {
            noticeShown = true

            NotificationDialogFragment().show(
                getSupportFragmentManager(),
                "notification dialog"
            )
        }

        if (intent != null) {
            pageIndex = intent.getIntExtra("page", DEFAULT_INDEX)
            closeNoticeRequested = intent.getBooleanExtra("close_notice_key", false)
        }
        applyStatusBar(true)

        mViewModel.bindAnchorShow.setValue(AppClientFlags.anchorShow)

        // Collect the first four tabs by code, home always first
        CommonApp.tabs.withIndex().forEach { (i, obj) ->
            val tagInfo = obj

            LogUtils2.log("Tabinfo sort： $i  " + tagInfo.tagName)

            if (i < 4) {
                when (tagInfo.code) {
                    "home"  -> tabList.add(DEFAULT_INDEX, tagInfo)
                    "live"  -> tabList.add(tagInfo)
                    "game" ->  {
                        tabList.add(tagInfo)
                        // These record indices in CommonApp.tabs, which can differ from the same
                        // tab's position in tabList.
                        CommonApp.defaultTabType = i
                    }
                    "activity" -> tabList.add(tagInfo)
                    "my" ->  {
                        tabList.add(tagInfo)
                        CommonApp.fallbackTabType = i
                    }
                }
            }
        }

        mViewModel.bindTabList.setValue(tabList)
        // Every later change of the selected position switches the fragment. A position outside
        // tabList maps to "" and does nothing.
        mViewModel.bindTabSelectPos.observe(this) { position ->
            switchTab(tabList.getOrNull(position)?.code ?: "")
        }

        // Open the first tab
        val code = tabList.getOrNull(DEFAULT_INDEX)?.code ?: ""

        switchTab(code)
        if (!noticeShown) {
            // The dialog queue and the subclass content are set up only when the notification
            // dialog was not shown.
            dialogManager =
                DialogManager(this.requireActivity())
            setupContent()
        }

        // Cancel mix streams left over from a PK
        if (SpUtils.getInstance("pkhunliu").contains("uid")) {
            val bigAnchorId: String = SpUtils.getInstance("pkhunliu").getString("uid")
            val smallAnchorId: String = SpUtils.getInstance("pkhunliu").getString("pkUid")
            this.cancelMixStream(bigAnchorId)
            this.cancelMixStream(smallAnchorId)
        }

        // Stop the anchor's unfinished live
        if (SpUtils.getInstance("liveforanchor").contains("liveId")) {
            val u: String = SpUtils.getInstance("liveforanchor").getString("anchorId")
            val r: String = SpUtils.getInstance("liveforanchor").getString("liveId")
            if (!TextUtils.isEmpty(u)) {
                // Both stored values must be numeric strings; toLong and toInt throw otherwise.
                val uid = u.toLong()
                val rid = r.toInt()
                val cb = AnchorLogoutCallback(r)
                var url = ApiConfig.getBaseUrl()
                url += "/live-client/live/stop"
                val params = HttpRequestHelper.buildParams()
                params.put("anchorId", uid)
                params.put("liveId", rid)
                params.put("isKick", false)
                HttpRequestHelper.postJson("", url, params, cb)
            }
        }
        this.leaveLiveGroup()
    }

    //页面元素初始化后的额外操作
    abstract fun setupContent()

    /**
     * Result code 555 is forwarded to the profile fragment, which must already exist, since
     * profileFragment!! throws when it is null.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 555) {
            profileFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back only finishes on a second press within 2000 ms. For example, a press at 10000 ms stores
     * that time and shows a toast; a press at 11500 ms (difference 1500) finishes, while one at
     * 12500 ms stores the new time and shows the toast again.
     */
    final override fun onBackPressed() {
        if (4 == pageIndex) {
            this.finish()
        } else {
            // A second press within two seconds exits
            val currentTimeMillis = System.currentTimeMillis()
            // The last press time lives in the shared AppUtils object, not in this activity.
            val lastBackTime = AppUtils.lastBackTime
            val success: Boolean
            if (lastBackTime != 0L && currentTimeMillis - lastBackTime < 2000L) {
                success = true
            } else {
                AppUtils.lastBackTime = currentTimeMillis
                success = false
            }

            if (success) {
                // With the float window open, the float player and live group are shut down before
                // finishing.
                if (AnchorLiveFlags.isFloatWindowOpen) {
                    addToWindow(false)
                    AnchorLiveFlags.isFloatPlaying = false
                    leaveLiveGroup()
                    AppState.release()
                }
                this.finish()
            } else {
                ToastUtils.show(getString(R.string.retryProgress))
            }
        }

        pageIndex = 0
    }

    /**
     * The third constructor argument holds the merge JSON that is resent on retry, not a URL.
     */
    class PkMergeCallback(
        cnt: Int, activity: CommonMainNew,
        url: String
    ) : JsonCallback<String>() {
        private val cnt: Int
        private val activity: CommonMainNew
        private val mergeJson: String

        init {
            this.cnt = cnt
            this.activity = activity
            this.mergeJson = url
        }

        override fun onSuccess(code: Int, msg: String, data: String) {
            val result = data

            if (code == 0) {
                // The response body must parse as an integer; 0 means success and clears the
                // "pkhunliu" preferences.
                val errcode = result.toInt()

                if (errcode == 0) {
                    //流状态正常,清除本地缓存的uid和pkUid
                    SpUtils.getInstance("pkhunliu").clear()
                } else {
                    // Retry with one attempt fewer
                    val cntNew = cnt - 1
                    LogUtils2.log("sendPkRsp1 : $cntNew")
                    // With cnt 3, non-zero results resend with 2, then 1, and at 0 the retries
                    // stop.
                    if (cntNew > 0) {
                        LogUtils2.log("sendPkRsp2 : $cntNew")
                        activity.sendPkMergeRequest(cntNew, mergeJson)
                    }
                }
            }
        }
    }


    /**
     * Handles the open-live button only; other views are ignored.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.layout_open_live) {
            // Ignore repeated taps within five seconds
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = AppUtils.lastClickTime
            val elapsed = currentTimeMillis - lastClickTime
            // Taps less than 5000 ms apart are dropped. A tap at 20000 ms after one at 17000 ms
            // (elapsed 3000) returns, one at 23000 ms goes through. A non-positive elapsed time is
            // not blocked.
            if (lastClickTime != 0L && 0L < elapsed && elapsed < 5000L) {
                return
            }
            AppUtils.lastClickTime = currentTimeMillis

            UserManager.getInstance().let {
                if (UserManager.checkLogin(this)) livePermissions
                    .launch(arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"))
            }
        }
    }


    /**
     * finish() only schedules closing, so initialisation after super.onCreate still runs when the
     * app is exiting.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CommonApp.isExiting) {
            this.finish()
        }
    }


    /**
     * Clears the global float-window flags and leaves both the float room's IM group and the
     * stored room's group.
     */
    final override fun onDestroy() {
        super.onDestroy()

        if (AnchorLiveFlags.isFloatWindowOpen) {
            AnchorLiveFlags.isFloatWindowOpen = false
            AnchorLiveFlags.isFloatPlaying = false
            if (AnchorLiveFlags.floatLiveInfo != null) {
                AppIMManager.ins()
                    .loginOutGroup(AnchorLiveFlags.floatLiveInfo.liveId.toString())
            }
            leaveLiveGroup()
            AppState.release()
        }
    }

    /**
     * homeFragment is only assigned in the "home" branch of switchTab. Whenever it is null here,
     * the app restarts itself through the launcher intent and ends the process with exit(0).
     */
    final override fun onResume() {
        super.onResume()

        // Fragments are gone: relaunch the app and end this process
        if (homeFragment == null) {
            AppContext.getContext()?.let { context ->
                val launchIntent =
                    context.packageManager?.getLaunchIntentForPackage(context.packageName)
                launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)
                Runtime.getRuntime().exit(0)
            }
        }

        ActivityTracker.track(this)

        UserManager.getInstance().let {
            if (UserManager.isLogin()) {
                DatabaseHelper.getInstance().run {
                    // Each table is refilled only when empty, so later resumes do not refetch data
                    // already stored.
                    if (getGiftCount() == 0) {
                        GiftManager.Holder.instance.loadGifts()
                    }
                    if (getAdmissionCount() == 0) {
                        AdmissionManager.getInstance().fetchAdmissionConfig()
                    }
                    if (getBadgeCount() == 0) {
                        BadgeManager.Holder.instance.fetchBadges()
                    }
                }

                UserManager.getInstance().let {
                    val cb = LicenceConfigCallback()

                    // The user's uid goes into the query string of the live path config request;
                    // LicenceConfigCallback receives the result.
                    val id: Long = UserManager.getInstance().getUser().uid
                    var url = ApiConfig.getBaseUrl()
                    url += "/config-client/liveConfig/livePathConfig"
                    url += "?uid=$id"

                    val headers = HttpRequestHelper.buildHeaders()

                    OkGo.get<List<ConfigPathsBean>>(url).tag("").let {
                        it.headers(headers)
                        it.execute(cb)
                    }
                }
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        addToWindow(false)
    }

    //关闭直播流
    fun cancelMixStream(id: String?) {
        if (StringUtils.isEmpty(id)) {
            return
        }

        val sessionNewId = id!!.toLong().toString()
        var jsonObjectPara: JSONObject? = null
        var jsonObjectInterface: JSONObject? = null
        var jsonObjectSession: JSONObject? = null
        try {
            // Builds the nested request: the session object sits inside the interface object,
            // which sits inside the outer object along with the timestamp and eventId, both in
            // seconds.
            if (sessionNewId.isNotEmpty()) {
                jsonObjectSession = JSONObject()
                jsonObjectSession.put("app_id", null)
                jsonObjectSession.put("interface", "mix_streamv2.cancel_mix_stream")
                jsonObjectSession.put("mix_stream_session_id", sessionNewId)
                jsonObjectSession.put("output_stream_id", sessionNewId)
                jsonObjectInterface = JSONObject()
                jsonObjectInterface.put("interfaceName", "Mix_StreamV2")
                jsonObjectInterface.put("para", jsonObjectSession)
                jsonObjectPara = JSONObject()
                jsonObjectPara.put("timestamp", System.currentTimeMillis() / 1000)
                jsonObjectPara.put("eventId", System.currentTimeMillis() / 1000)
                jsonObjectPara.put("interface", jsonObjectInterface)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Null only if building threw; then no request is sent.
        if (jsonObjectPara == null) return

        // 取消CDN旁路推流
        (jsonObjectPara.toString()).let {
            // One attempt only, so a failed cancel is not retried.
            this.sendPkMergeRequest(1, it)
        }
    }


    class UpdateProgressListener : UpdateProgressCallback() {
        override fun onProgress(total: Int, progress: Int) {
            // Converts to a whole percent, for example progress 50 of total 200 gives 25. Because
            // the division is floating-point, a total of 0 does not throw.
            val i: Int = (progress.toDouble() / total * 100).toInt()
            LogUtils.d("更新弹框进度==当前进度==$i ++tvPercent++ " + i + "%")
        }
    }


    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Passed to PermissionResultHandler with the camera and microphone result.
         */
        const val requestCode: Int = 23

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        /**
         * Sets the global jumpWithPage flag, then starts the main activity with the "page" extra
         * that initView reads into pageIndex.
         */
        @JvmStatic
        fun startWithPage(
            context: Context,
            pageIndex: Int
        ) {
            AnchorLiveFlags.jumpWithPage = true

            val itn = Intent(context, MainActivity::class.java)
            itn.putExtra("page", pageIndex)
            context.startActivity(itn)
        }
    }
}
