/*
 * Runs one of three jobs on the thread that executes it. It can report an upload IOException to an
 * UploadCallback, start an OkHttpUtil upload, or post a bank-order request for a recharge screen.
 * run() reads only the three constructor values, so each instance always does the same job.
 */
package dispatch

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import api.ApiConfig
import callback.UploadCallback
import com.live.fox.R
import com.live.fox.data.network.okhttp.OkHttpUtil
import com.live.fox.data.network.okhttp.RequestParam
import com.live.fox.ui.mine.activity.RechargeValidateCallback.CustomSubmitCallback
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.utils.AppContext
import com.live.fox.utils.ToastUtils
import net.jalvovia.HttpRequestHelper
import java.io.IOException
import java.net.UnknownHostException
import java.util.HashMap

/**
 * One Runnable covers several jobs. The opcode picks the branch, and target and argument are cast
 * to that branch's types, so a mismatch throws ClassCastException inside run(). Any unlisted value
 * falls through to the else branch.
 */
class DispatchRunnable(val opcode: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when(opcode) {
            24 -> {
                target as UploadCallback
                argument as IOException
                var e = argument
                // If there is no ConnectivityManager or no active network, ni?.isConnected is not
                // true and the toast shows. The failure is still reported after that.
                if (e is UnknownHostException) {
                    val cm: ConnectivityManager? = AppContext.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val ni: NetworkInfo? = cm?.activeNetworkInfo
                    if (ni?.isConnected != true) {
                        ToastUtils.showShort(AppContext.app.getString(R.string.net_work_error_tip))
                    }
                }
                // The exception message may be null and is passed on unchanged.
                target.onFailure(e.message)
            }
            25 -> {
                target as RequestParam
                argument as UploadCallback
                OkHttpUtil.upload(target, argument)
            }
            else -> {
                target as RechargeNewActivity
                argument as HashMap<String, Any>
                // The loading dialog is shown before the request is posted.
                target.showLoadingDialog(target.getString(R.string.baseLoading), true, true)
                val callback = CustomSubmitCallback(target)
                // The endpoint is the configured base URL plus a fixed path, and the argument map
                // is sent as the JSON body.
                HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/order/pay/config/bankOrder", argument, callback)
            }
        }
    }
}
