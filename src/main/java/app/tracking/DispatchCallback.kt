package app.tracking

import app.dialog.GameWebDialog
import app.dialog.TipDialog
import com.live.fox.common.GameDialogListener
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.ErrorMessageCallback
import com.live.fox.ui.usdthome.cp.LotteryBetActivity
import live.kotlin.code.viewmodel.ProxyExchangeViewModel
import com.live.fox.manager.UserManager
import com.live.fox.common.DismissCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.ui.usdthome.cp.BindPhoneDialog
import api.ApiConfig
import net.jalvovia.HttpRequestHelper

/**
 * One object serves two callback interfaces. firstArg and secondArg are cast differently in each
 * method, and switchId picks the branch. A wrong pairing fails with ClassCastException only when
 * the callback fires.
 */
class DispatchCallback(
    private val switchId: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : BindPhoneDialog.CpRoundCallback, TipDialog.TipDialogListener {

    override fun OnListener() {
        // Id 18 clears the pending lottery bets. Any other id runs the proxy exchange with the same
        // dialog type.
        when (switchId){
            18 -> {
                val activity: LotteryBetActivity = firstArg as LotteryBetActivity
                val dialog=  secondArg as BindPhoneDialog
                // The bets are cleared before either the dialog or the bet popup is dismissed.
                activity.resetBets()
                dialog.dismiss()
                activity.betPopup?.dismiss()
                return
            }

            else -> {
                val viewModel = firstArg as ProxyExchangeViewModel
                val dialog = secondArg as BindPhoneDialog
                viewModel.proxyExchange()
                dialog.dismiss()
                return
            }

        }
    }

    override fun onAction(dialog: TipDialog) {
        // Id 16 leaves the room and posts a kickout for the current user. Any other id posts the
        // card order from the recharge screen.
        when (switchId){
            16 -> {
                val listener = firstArg as GameDialogListener
                val roomId = secondArg as GameWebDialog
                dialog.dismiss()
                listener.outer.fragment.exitCurrentRoomNew()

                UserManager.getInstance()
                // When getUser returns null, no kickout request is sent, but the dialog is already
                // dismissed and the room already exited.
                UserManager.getInstance().getUser()?.let {
                    val uid = it.uid.toString()
                    val callback = DismissCallback(listener, roomId)
                    val url = UrlBuilder.build(StringBuilder(), "/pay-client/kickout")
                    val params = HttpRequestHelper.newParams()
                    params.put("kickAll", false)
                    params.put("text", "\u9000\u51fa")
                    params.put("type", 1)
                    params.put("uid", uid)
                    HttpRequestHelper.post("", url, params, callback)
                }
                return
            }
            else -> {
                val activity = firstArg as RechargeNewActivity
                val params = secondArg as HashMap<String, Any>
                dialog.dismiss()
                // Loading is shown before the request, and ErrorMessageCallback receives the
                // activity.
                activity.showLoading()
                val callback = ErrorMessageCallback(activity)
                HttpRequestHelper.post("", ApiConfig.getBaseUrl() + "/order/pay/config/cardOrder", params, callback)
                return
            }

        }
    }
}
