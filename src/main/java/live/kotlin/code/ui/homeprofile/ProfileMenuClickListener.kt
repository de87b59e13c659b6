/*
 * Turns a tab code from the profile page into an action, mostly starting a screen with an Intent
 * built on fragment.requireActivity(). Before most such jumps it sets
 * AnchorLiveFlags.isInternalJump to true; the balance, recharge, buy, userInfo, proxy and about
 * branches do not. The recovery branch instead shows a dialog and posts a request, and
 * CoinRecoveryCallback dismisses that dialog and reports the outcome. Branches that read
 * fragment.user skip their jump or request when it is null, and a code matching no branch is
 * ignored. Being a (String) -> Unit, an instance fits slots such as
 * ProfileSocialAdapter.itemClickListener.
 */
package live.kotlin.code.ui.homeprofile

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.live.fox.R
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.manager.UserManager
import com.live.fox.ui.mine.activity.AncListActivity
import com.live.fox.ui.mine.activity.EditUserInfoActivity
import com.live.fox.ui.mine.activity.GameRecordActivity
import com.live.fox.ui.mine.activity.LiveProfitActivity
import com.live.fox.ui.mine.activity.MessageActivity
import com.live.fox.ui.mine.activity.MyFansActivity
import com.live.fox.ui.mine.activity.MyFollowActivity
import com.live.fox.ui.mine.activity.MyPronActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.SettingActivity
import com.live.fox.ui.mine.activity.ShareActivity
import com.live.fox.ui.mine.activity.ShopActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.ui.mine.activity.UserDetailActivity
import com.live.fox.ui.mine.activity.ZblbActivity
import com.live.fox.ui.mine.activity.moneyout.MoneyOutActivity
import com.live.fox.ui.mine.activity.noble.MyNoble2Activity
import com.live.fox.ui.mine.activity.noble.NobleActivity
import com.live.fox.ui.usdthome.agent.AgentActivity
import com.live.fox.ui.usdthome.agent.UserAgentActivity
import config.AppConfig
import config.AnchorLiveFlags
import config.AppClientFlags
import format.MoneyFormatter
import net.jalvovia.HttpRequestHelper
import live.kotlin.code.ui.wallet.WalletActivity

/**
 * '我的' 页面上各种图标的点击事件
 */
class ProfileMenuClickListener(private val fragment: ProfileFragment) : (String) -> Unit {
    /**
     * Codes are matched exactly and case-sensitively, so for example 'Balance' or 'fans ' falls
     * through with no effect.
     */
    override fun invoke(tabCode: String) {
        when (tabCode) {
            // 余额
            "balance" -> {
                // In the Google Play build the wallet opens only when licenceOpen is on, so
                // the click does nothing otherwise. Every other build always opens it.
                if (AppClientFlags.isForGooglePlay) {// 谷歌包
                    if (AppConfig.licenceOpen) {
                        // WalletActivity.start takes the activity directly, so this branch leaves
                        // isInternalJump as it was.
                        WalletActivity.start(fragment.requireActivity())
                    }
                } else {
                    WalletActivity.start(fragment.requireActivity())
                }
            }
            // 回收游戏余额
            "recovery" -> {
                // The progress dialog goes up first; CoinRecoveryCallback.onSuccess is where it is
                // dismissed.
                val tip = fragment.getString(R.string.huishoushou)
                fragment.showDialog(tip, true, false)
                val user = fragment.user
                if (user != null) {
                    // uid is sent as a Long under the 'uid' key, added on top of the common
                    // parameters from HttpRequestHelper.commonParams().
                    val uid = user.uid.toLong()
                    val callback = CoinRecoveryCallback(fragment)
                    // The path is handed to UrlBuilder.build together with a fresh StringBuilder
                    // to form the request URL.
                    val url = UrlBuilder.build(StringBuilder(), "/center-client/center/game/backAllCoin")
                    val params = HttpRequestHelper.commonParams()
                    params["uid"] = uid
                    // The response goes to CoinRecoveryCallback: code 0 with msg 'success' shows a
                    // success toast, and anything else toasts msg.
                    HttpRequestHelper.request("", url, params, callback)
                }
            }
            // 充值
            "recharge" -> {
                // Unlike the Intent branches, recharge and buy use each activity's own start
                // helper and leave isInternalJump unchanged.
                RechargeNewActivity.start(fragment.requireActivity())
            }
            // 商店
            "buy" -> {
                ShopActivity.start(fragment.requireActivity())
            }
            // 提现
            "withdraw" -> {
                val context: Context = fragment.requireActivity()
                // The flag is set right before startActivity, so it is already true when the next
                // screen is launched; the same pair of steps repeats in most branches below.
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, MoneyOutActivity::class.java))
            }
            // 分享
            "share" -> {
                // This uses the same gating as "balance": a Google Play build opens sharing only
                // when licenceOpen is on.
                if (AppClientFlags.isForGooglePlay){// 谷歌包
                    if (AppConfig.licenceOpen){
                        val context: Context = fragment.requireActivity()
                        AnchorLiveFlags.isInternalJump = true
                        context.startActivity(Intent(context, ShareActivity::class.java))
                    }
                }else{
                    val context: Context = fragment.requireActivity()
                    AnchorLiveFlags.isInternalJump = true
                    context.startActivity(Intent(context, ShareActivity::class.java))
                }
            }
            // 设置
            "systemConfig" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, SettingActivity::class.java))
            }
            //交易纪录
            "assetRecord" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, TransactionActivity::class.java))
            }

            //贵族
            "vipLevel" -> {
                // vipLevel and myVip open two different screens, NobleActivity and
                // MyNoble2Activity, using the same steps.
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, NobleActivity::class.java))
            }

            // 我的贵族
            "myVip" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, MyNoble2Activity::class.java))
            }

            //编辑资料
            "profile" -> {

                // Editing needs a loaded user; the phone number is passed under the 'phone' extra,
                // and with a null user the tap does nothing.
                if ( fragment.user != null) {
                    val context: Context = fragment.requireActivity()
                    val phone = fragment.user!!.phone
                    AnchorLiveFlags.isInternalJump = true
                    val intent = Intent(context, EditUserInfoActivity::class.java)
                    intent.putExtra("phone", phone)
                    context.startActivity(intent)
                }

            }

            //收益列表
            "income" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, LiveProfitActivity::class.java))
            }
            // 关注

            "follow" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, MyFollowActivity::class.java))
            }

            // 粉丝
            "fans" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, MyFansActivity::class.java))
            }

            // 道具
            "prop" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, MyPronActivity::class.java))
            }

            //记录
            "gameReport" -> {
                // The record screen gets the uid as a Long extra named 'uid'; with no user the tap
                // is ignored.
                if ( fragment.user != null) {
                    val context: Context = fragment.requireActivity()
                    val uid = fragment.user!!.uid.toLong()
                    AnchorLiveFlags.isInternalJump = true
                    val intent = Intent(context, GameRecordActivity::class.java)
                    intent.putExtra("uid", uid)
                    context.startActivity(intent)
                }

            }

            //用户主页
            "userInfo" -> {
                if (fragment.user != null) {
                    // UserDetailActivity receives the uid through its start helper, without
                    // setting isInternalJump.
                    UserDetailActivity.start(fragment.requireActivity(), fragment.user!!.uid.toLong())
                }

            }

            //主播列表
            "anchorManage" -> {

                if ( fragment.user != null) {
                    // Family managers get AncListActivity and everyone else gets ZblbActivity;
                    // both receive the same Long 'uid' extra and set isInternalJump first.
                    if (fragment.user!!.isFamilyManager ) {
                        val context: Context = fragment.requireActivity()
                        val uid = fragment.user!!.uid.toLong()
                        AnchorLiveFlags.isInternalJump = true
                        val intent = Intent(context, AncListActivity::class.java)
                        intent.putExtra("uid", uid)
                        context.startActivity(intent)
                    } else {
                        val context: Context = fragment.requireActivity()
                        val uid = fragment.user!!.uid.toLong()
                        AnchorLiveFlags.isInternalJump = true
                        val intent = Intent(context, ZblbActivity::class.java)
                        intent.putExtra("uid", uid)
                        context.startActivity(intent)
                    }
                }

            }

            //消息
            "message" -> {
                val context: Context = fragment.requireActivity()
                AnchorLiveFlags.isInternalJump = true
                context.startActivity(Intent(context, MessageActivity::class.java))
            }

            //代理
            "proxy" -> {
                UserManager.getInstance()
                // This branch reads the user from UserManager rather than fragment.user and starts
                // through the fragment: proxyStatus 1 opens UserAgentActivity, and any other
                // value, such as 0 or 2, opens AgentActivity.
                if (UserManager.getInstance().getUser().proxyStatus == 1) {
                    fragment.startActivity(Intent(fragment.requireActivity(), UserAgentActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.requireActivity(), AgentActivity::class.java))
                }
            }

            //关于我们
            "about" -> {
                val activity = fragment.requireActivity()
                val baseInfo = AppConfig.baseInfo
                // floorUrl is used only when baseInfo exists and floorUrl is non-empty; otherwise
                // an empty string is passed to MoneyFormatter.openUrl.
                val appUrl = if (baseInfo != null && !TextUtils.isEmpty(baseInfo.floorUrl)) baseInfo.floorUrl else ""
                MoneyFormatter.openUrl(activity, appUrl)

            }
        }
    }
}
