/*
 * Reads the payHtml field from a JSON result and opens it in H5Activity, titled with the
 * wait-for-transfer string. A non-zero code or an empty result shows the server message as a toast
 * instead.
 */
package com.live.fox.ui.mine.activity

import android.text.TextUtils
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.ui.h5.H5Activity
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the "payHtml" response and opens the pay page.
 */
class PayHtmlCallback(
    val activity: RechargeNewActivity
) : JsonCallback<String>() {

    override fun onSuccess(code: Int, msg: String?, result: String?) {
        LogUtils2.log("$code,$msg,$result")
        activity.hideLoading()
        // isEmpty also treats a null result as empty.
        if (code == 0 && !TextUtils.isEmpty(result )) {
            try {
                val gson = JSONObject(result)
                // optString returns an empty string when the key is missing, and that empty string
                // is still passed on.
                val payHtml = gson.optString("payHtml")
                LogUtils2.log(payHtml)
                H5Activity.launch(activity, activity.getString(R.string.waite_for_transfer_finish), payHtml)
            } catch (e: JSONException) {
                // On malformed JSON the page is not opened and no toast appears; loading was
                // already hidden above.
                e.printStackTrace()
            }
        } else {
            ToastUtils.show(msg)
        }
    }
}
