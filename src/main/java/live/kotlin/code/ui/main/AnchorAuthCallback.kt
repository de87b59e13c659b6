/*
 * Handles the reply to an auth-status request for the hosting main screen. On success it parses
 * the data string as JSON, stores the auth value on the current user, then routes by that value
 * using the host's activity, strings and tip helpers. A nonzero code or null data only shows the
 * server message as a toast.
 */
package live.kotlin.code.ui.main

import android.content.Intent
import com.live.fox.AnchorLiveActivity
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.manager.UserManager
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.ToastUtils
import config.AppClientFlags
import app.callback.DispatchListener
import app.dialog.DialogHelper
import app.dialog.TipDialog
import config.AnchorLiveFlags
import org.json.JSONObject

/**
 * Handles the auth status reply. 2 opens the live screen on anchor clients, 1 shows a tip that
 * certification is in progress, and any other value offers the real-name auth screen.
 */
class AnchorAuthCallback(private val host: CommonMainNew) : JsonCallback<String>() {
    override fun onSuccess(code: Int, msg: String, data: String?) {
        if (code == 0 && data != null) {
            try {
                // With no logged-in user nothing is parsed or shown; only a debug log is written.
                if (UserManager.ins().user == null) {
                    LogUtils2.debug("主播状态：开启直播出错，用户信息失败")
                } else {
                    // JSONObject throws on malformed data; the outer catch absorbs it, so the user
                    // sees nothing.
                    val jsonObject = JSONObject(data.toString())
                    // optInt returns 0 when the key is missing or not numeric, so such a reply
                    // falls to the final branch that offers auth.
                    val auth = jsonObject.optInt("auth")
                    UserManager.ins().user.setAuth(auth)
                    try {
                        // auth 2 on a non-anchor client fails this test, and because it is not 1
                        // it reaches the final else branch that offers auth.
                        if (auth == 2 && AppClientFlags.IsAnchorClient) {
                            AnchorLiveFlags.startingLive = true
                            host.startActivity(
                                Intent(
                                    host.requireActivity(),
                                    AnchorLiveActivity::class.java
                                )
                            )
                        } else if (auth == 1) {
                            // The false argument is passed through to the host's tip helper
                            // together with the in-progress text.
                            host.showToastTip(false, host.getString(R.string.certificating))
                        } else {
                            DialogHelper.showDialogWithButtons(host.requireActivity(), host.getString(R.string.certiGo),
                                host.getString(R.string.cancel),
                                host.getString(R.string.goCerti),
                                TipDialog.TipDialogListener { dialog ->
                                    dialog.dismiss()
                                },
                                // 跳转到认证页面
                                DispatchListener(host, 13))
                        }
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }
            } catch (e: Exception) {
                e.stackTrace
            }
        } else {
            ToastUtils.show(msg)
        }
    }
}
