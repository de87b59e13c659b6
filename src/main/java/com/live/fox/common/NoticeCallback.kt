/*
 * Turns the notice reply into queued dialogs on CommonMainNew's dialog manager. A notice dialog is
 * queued when the list is non-empty, and a first-deposit dialog when firstRecharge is 1. Skip is
 * called for each slot that is not shown, and also for errors, bad codes, empty data and a saved
 * fragment state.
 */
package com.live.fox.common

import android.os.Bundle
import android.text.TextUtils
import com.live.fox.ui.dialog.notice.NoticeBean
import com.live.fox.ui.dialog.notice.NoticeDialog
import com.live.fox.utils.SpUtils
import com.live.fox.utils.ClickUtils as CommonUtils
import deposit.FirstDepositDialog
import live.kotlin.code.ui.main.CommonMainNew
import response.ApiError

class NoticeCallback(private val main: CommonMainNew) : JsonCallback<String>() {
    override fun onSuccess(code: Int, msg: String, data: String) {
        val s = data
        // A finishing activity returns without touching the dialog manager.
        if (main.isFinishing) return
        if (code != 0 || TextUtils.isEmpty(s)) {
            main.dialogManager?.skip()
            return
        }
        // The shown flag is written before the state check, so it is set even when the notice is
        // skipped.
        SpUtils.getInstance("appnotice").put("isShown", true)
        if (main.supportFragmentManager.isStateSaved) {
            main.dialogManager?.skip()
            return
        }
        // If parsing yields null, the method returns without calling skip.
        val map: NoticeBean = CommonUtils.fromJson(NoticeBean::class.java, s) ?: return
        if (map.configAppNoticeList != null && map.configAppNoticeList.size > 0) {
            val dialog = NoticeDialog()
            val bundle = Bundle()
            bundle.putSerializable("DATA", map)
            dialog.arguments = bundle
            main.dialogManager!!.enqueue(dialog, "web view dialog")
        } else {
            main.dialogManager!!.skip()
        }
        if (map.firstRecharge == 1) {
            val dialog = FirstDepositDialog()
            main.dialogManager!!.enqueue(dialog, "FirstDepositDialog")
        } else {
            main.dialogManager!!.skip()
        }
    }

    override fun onError(response: ApiError) {
        super.onError(response)
        main.dialogManager?.skip()
    }
}
