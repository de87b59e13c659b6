package com.live.fox.ui.mine.activity

import android.content.Intent
import android.text.TextUtils
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.ui.h5.H5Activity
import com.live.fox.ui.h5.WxPayActivity
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.ToastUtils
import helper.MoneyFormatter
import org.json.JSONException
import org.json.JSONObject
import state.AppFlags

/**
 * Handles the "payHtml" response and opens the pay page in each of its ways.
 */
class PayHtmlCallback(
    val activity: RechargeNewActivity
) : JsonCallback<String>() {

    override fun onSuccess(code: Int, msg: String, result: String) {
        LogUtils2.log("$code,$msg,$result")
        activity.hideLoading()
        // Only code 0 with a non-empty result is parsed. Otherwise the server message is shown.
        if (code == 0 && !TextUtils.isEmpty(result )) {
            try {
                val gson = JSONObject(result)
                val payHtml = gson.optString("payHtml")
                LogUtils2.log(payHtml)
                //方式一
                LogUtils2.log("方式一")
                H5Activity.launch(activity, activity.getString(R.string.waite_for_transfer_finish), payHtml)
                //方式二
                LogUtils2.log("方式二")
                val title = activity.getString(R.string.waite_for_transfer_finish)
                AppFlags.launchingInternal = true
                val h5Intent = Intent(activity, H5Activity::class.java)
                h5Intent.putExtra("title", title)
                h5Intent.putExtra("source", payHtml)
                activity.startActivity(h5Intent)
                //方式三
                LogUtils2.log("方式三")
                val ztcodoBeans = activity.channels
                // A channel of type 1 is passed to WxPayActivity as the Alipay flag.
                val isAliPay = ztcodoBeans[activity.selectedChannelIndex].type == 1
                // money is userRmb divided by 100, so userRmb 5000 gives 50. Both selected indexes
                // must be in range for this lookup.
                val type = ztcodoBeans[activity.selectedChannelIndex].configPayProducts[activity.selectedProductIndex].userRmb / 100
                AppFlags.launchingInternal = true
                val payIntent = Intent(activity, WxPayActivity::class.java)
                payIntent.putExtra("isAliPay", isAliPay)
                payIntent.putExtra("qrcodeUrl", payHtml)
                payIntent.putExtra("money", type)
                activity.startActivity(payIntent)
                //方式四
                LogUtils2.log("方式四")
                MoneyFormatter.openUrl(activity, payHtml)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ToastUtils.show(msg)
        }
    }
}
