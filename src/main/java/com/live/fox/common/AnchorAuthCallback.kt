/*
 * Handles the anchor-status reply for CommonMainNew. A bad code or null data shows the server
 * message. Otherwise the parsed auth value is stored on the current user and picks one of three
 * outcomes: start AnchorLiveActivity, show a pending tip or offer a certification dialog. Any
 * parse failure ends in a retry toast.
 */
package com.live.fox.common

import android.content.Intent
import config.AnchorLiveFlags
import com.live.fox.AnchorLiveActivity
import com.live.fox.R
import com.live.fox.manager.UserManager
import com.live.fox.utils.ToastUtils
import com.live.fox.utils.LogUtils2
import config.AppClientFlags
import app.dialog.DialogHelper
import app.callback.DispatchListener
import org.json.JSONObject
import live.kotlin.code.ui.main.CommonMainNew

/**
 * The request's auth status decides whether CommonMainNew opens a live room, shows a pending tip or
 * offers certification.
 */
class AnchorAuthCallback(private val main: CommonMainNew): JsonCallback<String>() {
    override fun onSuccess(code: Int, msg: String, data: String?) {
        val s = data
        if (code != 0 || s == null) {
            ToastUtils.show(msg)
            return
        }
        try {
            // Without user info there is nowhere to store the auth value, so the reply is dropped
            // after logging.
            if (UserManager.getInstance().getUserInfo() == null) {
                LogUtils2.debug("主播状态：开启直播出错，用户信息失败")
                return
            }
            // optInt yields 0 when auth is missing, which falls through to the certification
            // dialog.
            val status = JSONObject(s).optInt("auth")
            UserManager.getInstance().getUserInfo().auth = status
            // Status 2 on a client where IsAnchorClient is false also reaches the certification
            // dialog, not the pending tip.
            if (status == 2 && AppClientFlags.IsAnchorClient) {
                AnchorLiveFlags.startingLive = true
                main.startActivity(Intent(main, AnchorLiveActivity::class.java))
            } else if (status == 1) { //审核
                main.showToastTip(
                    false,
                    main.getString(R.string.certificating)
                )
            } else {    //去认证
                DialogHelper.showDialogWithButtons(
                    main, main.getString(R.string.certiGo), main.getString(R.string.cancel),
                    main.getString(R.string.goCerti), com.google.android.exoplayer2.trackselection.f_2(5),
                    DispatchListener(main, 13)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils2.debug("主播状态：开启直播出错，" + e.toString())
            ToastUtils.show(main.getString(R.string.failRetry))
        }
    }
}
