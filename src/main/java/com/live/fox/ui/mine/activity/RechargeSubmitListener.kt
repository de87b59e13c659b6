/*
 * After the tip dialog is confirmed, shows a loading dialog and posts the amount, the gold value
 * and the selected supported bank. The request goes to the submit URL of the currently selected
 * channel, and PayHtmlCallback handles the reply.
 */
package com.live.fox.ui.mine.activity

import com.live.fox.data.entity.RechargeNewChannel
import app.dialog.TipDialog
import net.jalvovia.HttpRequestHelper

/**
 * 确认充值监听器
 *
 * TipDialog 点击"确定" 后提交充值请求到当前渠道的提交地址。
 *
 * @param activity 父Activity引用
 */
class RechargeSubmitListener(
    private val activity: RechargeNewActivity,
    private val trueRmb: Long,
    private val sectionGold: Double
) : TipDialog.TipDialogListener {
    override fun onAction(dialog: TipDialog) {
        dialog.dismiss()
        activity.showLoadingDialog()
        // The selected channel is cast to RechargeNewChannel to read submitUrl, so
        // selectedChannelIndex must lie inside channels.
        val bankNum = (activity.channels[activity.selectedChannelIndex] as RechargeNewChannel).submitUrl
        val bankId = activity.selectedSupportBank.bank
        val rawCallback = PayHtmlCallback(activity)

        val params = HttpRequestHelper.buildParams()
        params["code"] = 1
        params["trueRmb"] = trueRmb
        params["sectionGold"] = sectionGold
        params["supportBank"] = bankId
        HttpRequestHelper.postJson("", bankNum, params, rawCallback)
    }
}
