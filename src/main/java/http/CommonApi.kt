package http

import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.IsFreeUserEvent
import com.live.fox.data.entity.cp.UrlBuilder
import config.AnchorLiveFlags
import net.jalvovia.HttpRequestHelper
import org.greenrobot.eventbus.EventBus

object CommonApi {
    /**
     * Asks whether this user is a free user (who sees the games in the store build), keeps the
     * answer in AnchorLiveFlags.isFreeUser and then posts IsFreeUserEvent, also after a failure.
     */
    fun checkFreeUser() {
        val callback = object : JsonCallback<Boolean>() {
            override fun onSuccess(code: Int, msg: String?, free: Boolean?) {
                AnchorLiveFlags.isFreeUser = code == 0 && free == true
            }

            override fun onFinish() {
                EventBus.getDefault().post(IsFreeUserEvent())
            }
        }
        val url = UrlBuilder.build(StringBuilder(), "/center-client/sys/user/isFreeUser")
        HttpRequestHelper.postJson("", url, HttpRequestHelper.buildParams(), callback)
    }
}
