/*
 * Routes each click on the recharge screen to one branch, chosen by the action code given at
 * construction, reading and writing state held on RechargeNewActivity. The submit branch builds a
 * request map from the selected bank, the payment channel and the text fields. USDT orders
 * (rechargeType 8) are posted at once with RechargeSubmitCallback. Other types go through
 * CaptchaHelper verification, with RechargeValidateCallback carrying the map. The remaining
 * branches open customer service, copy text, save the QR bitmap, or dismiss a dialog and clear the
 * amount field.
 */
package com.live.fox.ui.mine.activity

import android.text.TextUtils
import android.view.View
import api.ApiConfig
import com.live.fox.R
import com.live.fox.ui.mine.activity.kefu.ServicesActivity
import com.live.fox.ui.usdthome.agent.BitmapSaver
import com.live.fox.utils.ClipboardUtils
import config.AppConfig
import net.jalvovia.HttpRequestHelper
import captcha.CaptchaHelper

/**
 * 点击事件统一委托监听器
 *
 * 使用 action 字段区分具体的操作：
 * - action=0  → 客服入口
 * - action=1  → 提交支付申请
 * - action=2  → 复制文本
 * - action=3  → 保存图片
 * - action=4  → 关闭弹窗并清除金额输入
 * - 其它      → 关闭弹窗并清除金额输入
 */
class RechargeClickListener(
    private val activity: RechargeNewActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // --- 客服入口 ---
            0 -> {
                ServicesActivity.launch(activity)
            }

            // --- 提交支付申请 ---
            1 -> {
                // The recharge dialog is closed before any checks, so it is gone even when the
                // bank list turns out to be empty.
                activity.rechargeDialog!!.dismiss()

                val params = HttpRequestHelper.buildParams()

                if (activity.bankInfos.size > 0) {
                    // USDT indexes by the supported-bank choice and other types by the selected
                    // tab; either index must lie inside bankInfos or the lookup throws.
                    val bankInfo = activity.bankInfos[if (activity.rechargeType == 8) activity.supportBankPosition else activity.selectedTabPosition]
                    params["bankId"] = bankInfo.bankId

                    // payFlag and payType are added only when the selected channel index lies
                    // inside the channel list; otherwise both are left out of the request.
                    if (activity.channels.size > 0 && activity.selectedChannelIndex < activity.channels.size) {
                        params["payFlag"] = activity.channels[activity.selectedChannelIndex].payFlag
                        params["payType"] = activity.channels[activity.selectedChannelIndex].getType()
                    }

                    if (activity.rechargeType == 8) {
                        // USDT 充值
                        val money = if (!TextUtils.isEmpty(activity.usdtAmountEdit!!.text.toString().replace(",", "")))
                            activity.usdtAmountEdit!!.text.toString().replace(",", "") else "0"
                        params["code"] = 1
                        if (activity.channels.size > 0 && activity.selectedChannelIndex < activity.channels.size) {
                            // sectionGold is the USDT amount times the channel rate: for example,
                            // 10 USDT at rate 7 gives 70.0.
                            params["sectionGold"] = money.toDouble() * activity.channels[activity.selectedChannelIndex].rate.toDouble()
                        }
                        params["rechargeMoneyUsdt"] = money
                        params["thirdOrderNo"] = activity.orderNoEdit!!.text.toString()
                        params["cardNoCostomer"] = activity.cardNoEdit!!.text.toString()

                        val rawCallback = RechargeSubmitCallback(activity)
                        // USDT orders are posted directly, without the CaptchaHelper step used by
                        // the other types.
                        HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/order/pay/config/usdtOrder", params, rawCallback)
                    } else {
                        var selectMoney = "0"
                        if (!TextUtils.isEmpty(activity.amountEdit!!.text.toString())) {
                            selectMoney = activity.amountEdit!!.text.toString()
                        }
                        // Commas are removed here because toLong below accepts only plain digits.
                        if (selectMoney.contains(",")) {
                            selectMoney = selectMoney.replace(",".toRegex(), "")
                        }
                        // When the amount is "0", code, sectionGold and trueRmb are left out, but
                        // rechargeMoney is still sent as "0".
                        if ("0" != selectMoney) {
                            // productCode is filled when a preset amount is picked on a channel
                            // with printStatus 1 (see RechargeItemClickListener); otherwise code
                            // defaults to 1.
                            if (activity.productCode.length > 0) {
                                params["code"] = activity.productCode
                            } else {
                                params["code"] = 1
                            }
                            // The amount must be a whole number for toLong. It is then divided by
                            // the configured exchange ratio: for example, 500 with ratio 10 gives
                            // sectionGold 50.0.
                            val aa = selectMoney.toLong()
                            val d = AppConfig.getExchangeRatio()
                            params["sectionGold"] = aa / d.toDouble()
                            params["trueRmb"] = selectMoney
                        }
                        // The order-number field may be absent on this path, so thirdOrderNo is
                        // sent only when the field exists.
                        activity.orderNoEdit?.let { params["thirdOrderNo"] = it.text.toString() }
                        params["orderName"] = activity.nameEdit!!.text.toString()
                        params["accountBankName"] = activity.bankNameEdit!!.text.toString()
                        params["accountNumber"] = activity.accountNumberEdit!!.text.toString()
                        params["rechargeMoney"] = selectMoney
                        params["name"] = activity.nameEdit!!.text.toString()

                        // Submission continues in RechargeValidateCallback, which holds the params
                        // map and is passed to the captcha verification.
                        CaptchaHelper.getInstance().verify(activity, true, RechargeValidateCallback(activity, params))
                    }
                } else {
                    // With no bank entries nothing is submitted, and the activity handles the
                    // empty case.
                    activity.handleEmptyBankList()
                }
            }

            // --- 复制文本 ---
            2 -> {
                // Copies the text currently shown in copyTextView, then confirms with a success
                // toast.
                ClipboardUtils.copy(activity.copyTextView!!.text.toString())
                activity.showToastTip(true, activity.getString(R.string.copySuccess))
            }

            // --- 保存图片 ---
            3 -> {
                // BitmapSaver saves the activity's current QR bitmap in the background.
                BitmapSaver.saveBitmapInBackground(activity, activity.qrBitmap)
            }

            // --- 清除金额输入并关闭弹窗 ---
            4 -> {
                // This branch dismisses rechargeDialog, while the default branch dismisses
                // activity.dialog instead.
                activity.rechargeDialog!!.dismiss()
                activity.amountEdit!!.setText(null)
            }

            // --- 关闭弹窗并清除输入 ---
            else -> {
                // Any other action (5: the sent dialog's cancel) closes the dialog that is showing.
                activity.dialog!!.dismiss()
                // Setting null empties the amount field, so no amount is carried into the next
                // attempt.
                activity.amountEdit!!.setText(null)
            }
        }
    }
}
