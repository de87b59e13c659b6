/*
 * Handles the recharge submit reply. It hides loading and re-enables the submit button. On code 0
 * it clears the amount and opens payUrl in one of four ways picked by thirdType; otherwise it
 * toasts the message. Any exception while handling the reply is printed and swallowed.
 */
package com.live.fox.ui.mine.activity

import android.content.Intent
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.ui.h5.H5Activity
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.ToastUtils
import format.MoneyFormatter
import org.json.JSONObject
import config.AnchorLiveFlags

/**
 * Handles the recharge submit response and opens the pay page according to "thirdType".
 */
class RechargeSubmitCallback2(
    val activity: RechargeNewActivity
) : JsonCallback<String>() {

    override fun onSuccess(code: Int, msg: String, result: String?) {
        activity.hideLoading()
        // The button is re-enabled before the code check, so the user can submit again after both
        // success and failure.
        activity.submitButton!!.setClickable(true)
        if (code == 0 && result != null) {
            try {
                // The amount is cleared before parsing, so it is emptied even if the JSON then
                // fails.
                activity.amountEdit!!.text.clear()
                val resultJson = JSONObject(result)
                val payUrl = resultJson.optString("payUrl")
                // optInt returns 0 when thirdType is missing. Zero, or any value outside 1 to 4,
                // matches no branch, so nothing opens.
                val thirdType = resultJson.optInt("thirdType")
                LogUtils2.logWithTag("PayHtml", payUrl)
                when (thirdType) {
                    1 -> {
                        LogUtils2.log("方式一")
                        H5Activity.launch(activity, activity.getString(R.string.money_pay), payUrl)
                    }
                    2 -> {
                        LogUtils2.log("方式二")
                        val title = activity.getString(R.string.money_pay)
                        // Sets the shared launch flag, then starts H5Activity with title and
                        // source extras built by hand.
                        AnchorLiveFlags.launchingInternal = true
                        val intent = Intent(activity, H5Activity::class.java)
                        intent.putExtra("title", title)
                        intent.putExtra("source", payUrl)
                        activity.startActivity(intent)
                    }
                    3 -> {
                        // payUrl is shown as the dialog's content text, with only a cancel action.
                        // The listener is built with code 4.
                        activity.confirmDialog!!.setContentAndActions(
                            null,
                            payUrl,
                            null,
                            activity.getString(R.string.cancel),
                            null,
                            RechargeDialogClickListener(activity, 4)
                        )
                        activity.confirmDialog!!.show(activity.getSupportFragmentManager(), "")
                    }
                    4 -> {
                        LogUtils2.log("方式四")
                        // Hands payUrl to MoneyFormatter.openUrl rather than to an in-app page.
                        MoneyFormatter.openUrl(activity, payUrl)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtils.show(msg)
        }
    }
}
