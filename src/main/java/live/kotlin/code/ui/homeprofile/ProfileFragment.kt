/*
 * Builds the profile screen and keeps it current: a refreshable list whose rows come from server
 * config tags and the signed-in user's data. requestUserInfo runs three network calls one after
 * another inside a lifecycle coroutine (asset balance, user info, VIP info), then rebuilds
 * displayItems from the tab config and swaps them into the adapter. Between refreshes, EventBus
 * events and IM messages patch single rows in place: the header (userInfo) at index 0 and the
 * asset row (userAssets) at index 2. refreshLetters reads the newest local chat row, stores newer
 * letters from the server in the local database and recomputes the header's unread badge.
 */
package live.kotlin.code.ui.homeprofile

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import response.ApiError
import app.ui.dialog.ActionSheetFragment
import com.live.fox.LoginModeSelActivity
import com.live.fox.MainActivity
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.Letter
import com.live.fox.data.entity.MessageEvent
import com.live.fox.data.entity.Noble
import com.live.fox.data.entity.User
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.xusdt.TabBean
import com.live.fox.manager.AppIMListener
import com.live.fox.manager.AppIMManager
import com.live.fox.manager.UserManager
import com.live.fox.sync.AsyncResult
import com.live.fox.sync.SyncContext
import com.live.fox.sync.SyncErrorHandler
import com.live.fox.utils.ActivityUtils
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.StringUtils
import com.live.fox.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import config.AppConfig
import db.DatabaseHelper
import config.AppClientFlags
import net.jalvovia.ClickStatsHelper
import net.jalvovia.HttpRequestHelper
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import live.kotlin.code.entity.ProfileModel
import live.kotlin.code.entity.ProfileModel.DisplayFunction
import live.kotlin.code.entity.ProfileModel.ManagerAsset
import live.kotlin.code.entity.ProfileModel.Promoting
import live.kotlin.code.entity.ProfileModel.SocialContact
import live.kotlin.code.entity.ProfileModel.UserAsset
import live.kotlin.code.entity.ProfileModel.UserInfo
import live.kotlin.code.entity.UserBalance
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import api.ApiConfig
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Registers with EventBus and as an AppIMListener in onViewCreated and removes both in onDestroy,
 * so events and IM messages reach it only between those two calls.
 */
class ProfileFragment : ActionSheetFragment(R.layout.include_title_recycler_refresh), AppIMListener {

    /**
     * Starts as the cached current user and is replaced with UserManager's userInfo after each
     * refresh; while null, no rows are built.
     */
    var user: User? = UrlBuilder.currentUser()
    private val adapter = ProfileAdapter()
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Staging list filled by requestUserInfo; its contents are copied into adapter.items only when
     * it is non-empty.
     */
    private val displayItems = ArrayList<ProfileModel>()
    /**
     * Set by the VIP request in requestUserInfo and read later in the same run to decide whether
     * the "myVip" entry is added.
     */
    private var isVip = false

    /**
     * Header row model, set by user_infoInit from onViewCreated when a cached user exists, or
     * during requestUserInfo; onEvent and refreshLetters read it, so they rely on one of those
     * having run first.
     */
    private lateinit var userInfo: UserInfo
    /**
     * Asset row model, assigned only when the tab config has a "myTwo" tag; onMessageReceived
     * updates it in place.
     */
    private lateinit var userAssets: UserAsset

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        AppIMManager.ins().removeMessageReceivedListener(this)
        // Unregisters only when registered, matching the register call in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: MessageEvent) {
        // Branches are tested in order and the first match wins; the first branch also matches on
        // msg.times, not only on msg.type.
        when {
            msg.type == 90 || msg.times == 10 || msg.type == 901 -> {
                // notifyItemChanged on row 0 with userInfo as payload rebinds only the header.
                userInfo.showBadge = true
                adapter.notifyItemChanged(0, userInfo)
            }
            msg.type == 91 || msg.type == 911 -> {
                refreshLetters()
            }
            msg.type == 1000 -> {
                //更新个人信息
                val u = UrlBuilder.currentUser()
                u?.let {
                    userInfo.avatar = it.avatar
                    userInfo.name = it.nickname
                }
                // The avatar taken from UserManager's userInfo is the value that is kept, whatever
                // the previous lines set.
                userInfo.avatar = UserManager.getInstance().userInfo.avatar
                adapter.notifyItemChanged(0, userInfo)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        view.findViewById<RecyclerView>(R.id.refresh_recycler_view).apply {
            adapter = this@ProfileFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        refreshLayout = view.findViewById(R.id.refresh_refresh_layout)
        // Load-more is off because the list is built in one pass.
        refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reruns the whole requestUserInfo chain; the user-info callbacks call
        // finishRefresh to stop the spinner.
        refreshLayout.setOnRefreshListener { requestUserInfo() }
        adapter.menuClickListener = ProfileMenuClickListener(this)
        // A cached user fills the header model before any request returns, so early events find
        // userInfo set.
        user?.let { user ->
            user_infoInit(user)
        }
        AppIMManager.ins().addMessageListener(this)
        // Initial load, the same path a pull-to-refresh takes.
        requestUserInfo()
    }

    /**
     * Creates a new header model from the user's avatar, nickname and uid (as text), replacing any
     * previous one.
     */
    private fun user_infoInit(user: User) {
        userInfo = UserInfo(
            avatar = user.avatar,
            name = user.nickname,
            id = user.uid.toString()
        )
    }

    /**
     * Handles only IM messages of type 12 with a body; the body is JSON whose uid and goldCoin
     * each default to -1 when missing.
     */
    override fun onMessageReceived(t: Int, data: String?) {
        if (t == 12 && data != null) {
            try {
                // JSONObject throws on a malformed body; the catch below takes it, so the balance
                // and the row stay unchanged.
                JSONObject(data).run {
                    val uid = optLong("uid", -1L)
                    val goldCoin = optDouble("goldCoin", -1.0)
                    // Applies the balance only when the message's uid matches the current user's.
                    if (user?.uid == uid) {
                        UserManager.getInstance().userInfo.goldCoin = goldCoin
                        // The asset row is refreshed at adapter position 2; that position follows
                        // from the order of tags in the config that requestUserInfo walks, with
                        // the header at 0.
                        userAssets.balance = ClickUtils.westMoney(goldCoin)
                        adapter.notifyItemChanged(2, userAssets)
                    }
                }
            } catch (e: Exception) {
                e.stackTrace
            }
        }

    }

    /**
     * Appends a function entry to displayItems, so entries appear in the order addFunction is
     * called.
     */
    private fun addFunction(tag: TabBean.SystemConfigTagListBean) {
        displayItems.add(DisplayFunction(tag))
    }


    /**
     * Does nothing when no user is set.
     */
    private fun refreshLetters() {
        val dbHelper = DatabaseHelper.getInstance()
        if (user != null) {
            val uid: Long = user!!.uid
            dbHelper.openDatabase()
            // Ordered by timestamp descending with limit 0,1, the query returns at most the newest
            // chat row where the user is sender or other party; moveToLast on that one-row result
            // lands on it.
            val cursor = dbHelper.database.rawQuery(
                " select * from chat where (sendUid = '" + uid + "') or (otherUid = '" + uid + "') order by " + "timestamp " + "desc limit 0,1",
                null
            )

            var letter: Letter? = null
            // With no matching row, letter stays null and the server sync below is skipped; only
            // the badge is recomputed.
            if (cursor.moveToLast()) {
                letter = Letter()
                letter.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")))
                letter.setSendUid(cursor.getLong(cursor.getColumnIndexOrThrow("sendUid")))
                letter.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nickname")))
                letter.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")))
                letter.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")))
                letter.setOtherUid(cursor.getLong(cursor.getColumnIndexOrThrow("otherUid")))
                letter.setLetterId(cursor.getInt(cursor.getColumnIndexOrThrow("letterId")))
            }
            cursor.close()
            dbHelper.closeDatabase()

            // The first conversation's unread count feeds the badge; for example an empty list
            // with both notices read gives false, while a first entry with unReadCount 3 gives
            // true.
            val list = dbHelper.getLetterList(user!!.uid)
            // && binds tighter than ||: the badge shows when the first conversation has unread
            // letters, or while the system or official notices are unread.
            userInfo.showBadge =
                list.isNotEmpty() && list[0].unReadCount > 0 || !ApiConfig.isSysNoticeRead || !ApiConfig.isGfNoticeRead


            if (letter != null) {
                // The newest local letter's id is sent as localId in the request below.
                val letterId = letter.getLetterId().toLong()
                object : JsonCallback<List<Letter>>() {
                    override fun onSuccess(code: Int, msg: String, data: List<Letter>?) {
                        // Only code 0 with a non-null list is processed; any other reply leaves
                        // the database and the badge unchanged.
                        if (data != null && code == 0) {
                            for (c in data) {
                                val u = User()
                                u.setUid(c.getOtherUid())
                                u.setAvatar(c.getAvatar())
                                // An empty nickname skips this letter.
                                if (StringUtils.isEmpty(c.getNickname())) continue
                                u.setNickname(c.getNickname())
                                u.setSex(c.getSex())
                                u.setUserLevel(c.getUserLevel())
                                // A letter with status 1 counts as self; any other letter is self
                                // only when the current user sent it.
                                val self: Boolean =
                                    if (1 != c.getStatua()) c.getSendUid() == user!!.uid else true
                                // Any letter not from self, or either notice flag still unread,
                                // raises the badge; this loop never clears it.
                                if (!self || !ApiConfig.isSysNoticeRead || !ApiConfig.isGfNoticeRead) {
                                    userInfo.showBadge = true
                                }
                                // Stores a conversation for the other party (u carries
                                // getOtherUid) with this letter's content and timestamp.
                                dbHelper.saveConversation(
                                    u,
                                    user!!.uid,
                                    c.getLetterId().toLong(),
                                    c.getContent(),
                                    c.getTimestamp(),
                                    self
                                )
                                // When sender and other uid are equal, otherUid is rewritten to
                                // the current user before the letter is saved.
                                if (c.getSendUid() == c.getOtherUid()) c.setOtherUid(user!!.uid)
                                dbHelper.saveLetter(c)
                            }
                            // The header is rebound once, after all letters are stored.
                            adapter.notifyItemChanged(0, userInfo)
                        }
                    }
                }.let {
                    HttpRequestHelper.postJson(
                        "",
                        UrlBuilder.buildUrl(StringBuilder(), "/center-client/live/userLetter/list")
                            .toString(),
                        HttpRequestHelper.buildParams().apply {
                            put("localId", letterId)
                        },
                        it
                    )
                }
            }
        }

    }

    /**
     * Each step awaits its request's callback before the next starts, so the saved user info and
     * the VIP flag exist when rows are built. An exception thrown while issuing a request resumes
     * the coroutine with it, and it goes to the SyncErrorHandler passed as the coroutine's
     * context.
     */
    fun requestUserInfo() {
        // Clears staged rows and resets ClickStatsHelper before the reload.
        displayItems.clear()
        ClickStatsHelper.reset()
        lifecycleScope.launch(block = {
            showDialog(getString(R.string.baseLoading), false, false)


            val goldCoin: Double? = suspendCoroutine { continuation ->
                try {
                    // The callback hands its result to AsyncResult, which wraps the continuation;
                    // the suspension lasts until complete is called.
                    val result = AsyncResult(continuation)
                    object : JsonCallback<UserBalance>() {
                        override fun onSuccess(code: Int, msg: String?, data: UserBalance?) {
                            // The balance is kept only for code 0 with data; otherwise the server
                            // message is toasted and null is returned, which later becomes 0.0.
                            if (code == 0 && data != null) {
                                val f = data.goldCoin
                                result.complete(f)
                            } else {
                                ToastUtils.show(msg)
                                result.complete(null)
                            }
                        }

                        override fun onError(error: ApiError?) {
                            result.complete(null)
                        }
                    }.let {
                        HttpRequestHelper.postJson(
                            "",
                            UrlBuilder.buildUrl(
                                StringBuilder(),
                                "/center-client/sys/user/assets"
                            ).toString(), HttpRequestHelper.buildParams(), it
                        )
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
            //获取用户信息
            suspendCoroutine<Any?> { continuation ->
                try {
                    val result = AsyncResult(continuation)
                    object : JsonCallback<String>() {
                        override fun onSuccess(code: Int, msg: String?, data: String?) {
                            // Success and error both stop the refresh animation.
                            refreshLayout.finishRefresh()
                            // Under MainActivity, code 0 syncs letters and saves the returned user
                            // data; code 2008 opens LoginModeSelActivity under any activity.
                            when (ActivityUtils.currentActivity()) {
                                is MainActivity -> {
                                    when (code) {
                                        0 -> {
                                            refreshLetters()
                                            // saveUserInfo runs before user is re-read from
                                            // UserManager further down, so the rebuilt rows use
                                            // this reply's data.
                                            UserManager.getInstance().saveUserInfo(data)
                                        }
                                        2008 -> LoginModeSelActivity.launch(requireActivity())
                                    }
                                }

                                else -> {
                                    if (code == 2008) {
                                        LoginModeSelActivity.launch(requireActivity())
                                    }
                                }
                            }
                            result.complete(null)
                        }

                        override fun onError(error: ApiError?) {
                            refreshLayout.finishRefresh()
                            result.complete(null)
                        }
                    }.let {
                        HttpRequestHelper.postJson("",
                            UrlBuilder.buildUrl(
                                StringBuilder(),
                                "/center-client/sys/user/get/info"
                            ).toString(), HttpRequestHelper.buildParams().apply {
                                if (-1L >= 0) put("uid", -1L)
                            }, it)
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
            //获取vip
            suspendCoroutine<Any?> { continuation ->
                try {
                    val result = AsyncResult(continuation)
                    object : JsonCallback<Noble>() {
                        override fun onSuccess(code: Int, msg: String?, data: Noble?) {
                            val bean = data
                            LogUtils2.log("VIP Info${bean}")
                            // isVip is true only for code 0 with a non-null Noble; onError leaves
                            // the value from the previous run.
                            isVip = code == 0 && bean != null
                            result.complete(null)
                        }

                        override fun onError(error: ApiError?) {
                            result.complete(null)
                        }
                    }.let {
                        HttpRequestHelper.postJson("",
                            UrlBuilder.buildUrl(
                                StringBuilder(),
                                "/center-client/sys/user/get/vip/info"
                            ).toString(), HttpRequestHelper.buildParams().apply {
                                // Takes the uid from UserManager's userInfo, which the previous
                                // request may have just saved.
                                put("uid", UserManager.getInstance().userInfo.uid)
                            }, it)
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
            val balance = goldCoin ?: 0.0


            displayItems.clear()
            user = UserManager.getInstance().userInfo
            UrlBuilder.currentUser().userCoin = balance.toLong()
            if (user != null) {
                // Creates the header model if neither onViewCreated nor an earlier run did, then
                // refreshes its avatar and name.
                if (!::userInfo.isInitialized) user_infoInit(user!!)
                userInfo.avatar = user!!.avatar
                userInfo.name = user!!.nickname
                displayItems.add(
                    0,
                    userInfo
                )
                // Rows follow the order of tags in this config list; codes not handled below add
                // nothing.
                val configTagList = CommonApp.tabs[CommonApp.fallbackTabType]

                for (bean in configTagList.systemConfigTagList) {
                    when (bean.code) {
                        "myTwo" -> {
                            // Link and recovery stay hidden with empty names unless the tag has
                            // matching children.
                            var balanceLinkName: String = ""
                            var showBalanceLink = false
                            var recoveryName: String = ""
                            var showRecovery = false
                            if (bean.systemConfigTagList != null && bean.systemConfigTagList.size > 0) {
                                for (a in bean.systemConfigTagList) {
                                    if (a.code == "balanceLink") {
                                        balanceLinkName = a.tagNameShow
                                        showBalanceLink = true
                                    }
                                    if (a.code == "recovery") {
                                        recoveryName = a.tagNameShow
                                        // Equivalent to !isForGooglePlay || licenceOpen;
                                        // recovery shows only if a "recovery" child exists.
                                        showRecovery =
                                            !AppClientFlags.isForGooglePlay || (AppClientFlags.isForGooglePlay && AppConfig.licenceOpen)
                                    }
                                }
                            }
                            // The balance text comes from ClickUtils.westMoney; onMessageReceived
                            // later replaces it in place.
                            userAssets = UserAsset(
                                balanceLinkName,
                                (ClickUtils.westMoney(balance)),
                                recoveryName,
                                showBalanceLink,
                                showRecovery
                            )
                            displayItems.add(userAssets)
                        }
                        "myThree" -> {
                            // Keeps every child except "withdraw" when isForGooglePlay is set and
                            // licenceOpen is not; with those flags a [withdraw, x] list becomes
                            // [x].
                            val list = ArrayList<TabBean.SystemConfigTagListBean>()
                            for (a in bean.systemConfigTagList) {
                                if (a.code == "withdraw") {
                                    //如果提现是隐藏的就跳过
                                    if (AppClientFlags.isForGooglePlay && (AppClientFlags.isForGooglePlay && !AppConfig.licenceOpen)) {
                                    }else{
                                        list.add(a)
                                    }
                                }else{
                                    list.add(a)
                                }
                            }
                            displayItems.add(ManagerAsset(list))
                        }
                        "myFour" -> {
                            // Only the first child's iconUrl becomes the banner; with no children
                            // no promoting row is added.
                            val a = if (bean.systemConfigTagList != null && bean.systemConfigTagList.size > 0) {
                                Promoting(bannerUrl = bean.systemConfigTagList.get(0).iconUrl)
                            }else null
                            a?.let {
                                displayItems.add(it)
                            }
                        }
                        "myFive" -> {
                            if (bean.systemConfigTagList != null) {
                                for (a in bean.systemConfigTagList) {
                                    // Children become function rows in config order; income and
                                    // anchorManage need AppClientFlags.IsAnchorClient, and codes
                                    // without a branch of their own are always added.
                                    when (a.code) {
                                        "myVip" -> {
                                            //如果用户时尊贵会员，则加载
                                            if (isVip) {
                                                addFunction(a)
                                            }
                                        }
                                        "income", "anchorManage" -> {
                                            //是主播显示 拥有主播形式
                                            if (AppClientFlags.IsAnchorClient) addFunction(
                                                a
                                            )
                                        }
                                        "balance", "about", "proxy", "gameReport", "assetRecord" -> {
                                            // In a Google Play build these entries show only when
                                            // licenceOpen is set; in other builds they
                                            // always show.
                                            if (AppClientFlags.isForGooglePlay) {
                                                if (AppConfig.licenceOpen) {
                                                    addFunction(a)
                                                }
                                            } else {
                                                addFunction(a)
                                            }
                                        }
                                        else ->
                                            addFunction(a)
                                    }
                                }
                            }
                        }
                        "myOne" -> {
                            // The whole child list goes into one SocialContact row.
                            val a = bean.systemConfigTagList
                            displayItems.add(SocialContact(a))
                        }
                        else -> {}
                    }
                }
            }

            if (displayItems.isNotEmpty()) {
                // Replaces the adapter's items with the staged rows; when none were built this is
                // skipped and the previous items stay.
                adapter.items.clear()
                adapter.items.addAll(displayItems)
            }

            adapter.notifyDataSetChanged()
            dismissDialog()

        }, context = SyncErrorHandler(SyncContext(requireActivity())))

    }

}
