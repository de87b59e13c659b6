package module

import android.content.Context
import com.tencent.android.tpush.XGPushManager

object ModuleInit {
    /** Registers the device with the push service. */
    @JvmStatic
    fun initialize(context: Context) {
        XGPushManager.registerPush(context)
    }
}
