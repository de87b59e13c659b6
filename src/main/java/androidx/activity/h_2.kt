package androidx.activity

import com.live.fox.R
import com.live.fox.ui.honelive.ChatActivity
import com.live.fox.ui.mine.activity.MyFansActivity
import com.live.fox.ui.mine.activity.MyFollowActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.utils.ToastUtils

/** A posted job on [b]; [a] says which. */
class h_2(
    @JvmField val b: Any?,
    @JvmField val a: Int
) : Runnable {

    override fun run() {
        when (a) {
            21 -> (b as ChatActivity).scrollToBottom()
            25 -> (b as MyFansActivity).loadFans(true)
            26 -> (b as MyFollowActivity).loadFollows(true)
            else -> {
                val activity = b as RechargeNewActivity
                ToastUtils.showShort(activity.getString(R.string.failRetry))
            }
        }
    }
}
