/*
 * Stores the action of each intent it receives in a public field; the screen-on, screen-off and
 * user-present branches do nothing further.
 */
package live.kotlin.code.ui.liveroom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 用于监听屏幕开关
 */
class ScreenBroadcastReceiver : BroadcastReceiver() {

    @JvmField
    var action: String? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent leaves action null, which matches no branch.
        action = intent?.action
        if (Intent.ACTION_SCREEN_ON == action) {//屏幕点亮

        } else if (Intent.ACTION_SCREEN_OFF == action) {//屏幕锁屏

        } else if (Intent.ACTION_USER_PRESENT == action) {//解锁

        }
    }
}
