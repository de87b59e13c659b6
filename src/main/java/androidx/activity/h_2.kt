/*
 * Runs one of several jobs chosen by kind. Kind 21 scrolls a chat to its end, 25 and 26 call the
 * fans or follows load with true, and any other kind shows the retry toast.
 */
package androidx.activity

import com.live.fox.R
import com.live.fox.ui.honelive.ChatActivity
import com.live.fox.ui.mine.activity.MyFansActivity
import com.live.fox.ui.mine.activity.MyFollowActivity
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.utils.ToastUtils

/** A posted job on [target]; [kind] says which. */
class h_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            21 -> (target as ChatActivity).scrollToBottom()
            25 -> (target as MyFansActivity).loadFans(true)
            26 -> (target as MyFollowActivity).loadFollows(true)
            else -> {
                // Every kind besides 21, 25 and 26 comes here, so target must then be a
                // RechargeNewActivity or the cast throws.
                val activity = target as RechargeNewActivity
                ToastUtils.showShort(activity.getString(R.string.failRetry))
            }
        }
    }
}
