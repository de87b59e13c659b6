/*
 * Checks the recharge form on click, builds the request params and asks for confirmation through
 * DialogHelper, whose DispatchCallback receives those params. The text of amountInputView becomes
 * serial and that of tfAmountInputView becomes pin; tfType must already be set on the activity.
 * With selectedIndex -1 the amount comes from the USDT field and must lie between the channel's
 * lowest and highest. Otherwise the chosen package supplies amount and gold, raised by the
 * channel's reward percentage.
 */
package com.live.fox.ui.mine.activity

import android.view.View
import android.widget.EditText
import app.tracking.DispatchCallback
import com.google.android.exoplayer2.extractor.flv.a_2
import com.live.fox.R
import com.live.fox.data.entity.RechargeNewChannel
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.StringUtils
import config.AppConfig
import app.dialog.DialogHelper
import net.jalvovia.HttpRequestHelper

/**
 * 充值提交点击事件
 */
class RechargeSubmitClickListener(
    private val activity: RechargeNewActivity,
    private val amountInputView: EditText,
    private val tfAmountInputView: EditText,
    private val  rechargeChannel: RechargeNewChannel,
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Rapid repeated clicks are dropped before any field is read.
        if (ClickUtils.isFastClick()) {
            return
        }
        // Trimming with it <= ' ' removes spaces and control characters, so whitespace-only input
        // counts as empty.
        activity.tfAmountInputValue = amountInputView.text.toString().trim { it <= ' ' }
        activity.tfAmountInputPin = tfAmountInputView.text.toString().trim { it <= ' ' }
        if (StringUtils.isEmpty(activity.tfAmountInputValue)) {
            val tipMsg = activity.getString(R.string.recharge_money_tip)
            activity.showToastTip(false, tipMsg)
            return
        }
        if (StringUtils.isEmpty(activity.tfAmountInputPin)) {
            val pinTip = activity.getString(R.string.recharge_money_tip_pin)
            activity.showToastTip(false, pinTip)
            return
        }

        if (StringUtils.isEmpty(activity.tfType)) {
            val typeTip = activity.getString(R.string.recharge_money_tip_type)
            activity.showToastTip(false, typeTip)
            return
        }

        val params: HashMap<String, Any> = HttpRequestHelper.buildParams()
        params["type"]   = activity.tfType
        params["serial"] = activity.tfAmountInputValue
        params["pin"]    = activity.tfAmountInputPin
        val reward = rechargeChannel.reward
        var amount=""
        var price=""
        if (activity.selectedIndex==-1){//选择的USDT
            val usdtStr = activity.usdtAmountEdit!!.text.toString()
            if(StringUtils.isEmpty(usdtStr)){
                activity.showToastTip(false,activity.getString(R.string.recharge_usdt_empty))
                return
            }else{
                // Commas are removed before toLong, so "1,000" becomes 1000; any other non-digit
                // text makes toLong throw NumberFormatException.
                val userRmb = usdtStr.replace(",","").toLong()
                // 金额加上奖励比例
                var rewardRmb = userRmb.toDouble()
                if(reward!=0.0){
                   // With reward 10 and 1000 entered, rewardRmb is 10/100*1000+1000 = 1100.
                   rewardRmb = reward/100*userRmb+userRmb
                }
                // rmb is only used for the price in the confirm text.
                val rmb = rewardRmb/ AppConfig.getExchangeRatio().toDouble()
                val highest= rechargeChannel.highest
                if(StringUtils.isEmpty(usdtStr)){
                    activity.showToastTip(false,activity.getString(R.string.recharge_usdt_empty))
                    return
                }else if(userRmb<rechargeChannel.lowest || userRmb>highest){
                    if (userRmb>highest){
                        activity.usdtAmountEdit!!.setText(highest.toString())
                    }
                    activity.showToastTip(false,activity.getString(R.string.recharge_usdt_deposit_tip))
                    return
                }else{
                    price = ClickUtils.formatMoney(rmb)
                    amount= ClickUtils.formatMoney(userRmb.toDouble())
                    params["trueRmb"]= userRmb
                    // The sectionGold sent is the entered amount over the exchange ratio without
                    // the reward, while the price shown includes it.
                    params["sectionGold"]=userRmb/ AppConfig.getExchangeRatio().toDouble()
                    params["code"]   = 1
                }
            }
        }else{
            //进来套餐的
            val configPayProducts= rechargeChannel.configPayProducts[activity.selectedIndex]
            val userRmb = configPayProducts.userRmb
            // The amount shown is userRmb divided by 100, while trueRmb is sent undivided.
            amount = (userRmb/100).toString()
            var sectionGold = configPayProducts.goldCoin.toDouble()
            if(reward!=0.0){
                // With goldCoin 500 and reward 20, sectionGold becomes 500 + 500*0.2 = 600; price
                // shows it cut to an Int.
                sectionGold += (sectionGold* (reward/100.0))
            }
            price = sectionGold.toInt().toString()
            params["trueRmb"]   = configPayProducts.userRmb
            params["sectionGold"]=sectionGold
            params["code"]   = configPayProducts.code
        }
        // payFlag and payType come from the channel on both paths.
        params["payFlag"]= rechargeChannel.payFlag
        params["payType"]= rechargeChannel.type
        DialogHelper.showDialog(activity,
            "${activity.getString(R.string.sureCost)}${amount}${activity.getString(R.string.yuanCharge)}${price}${activity.getString(R.string.gold)}",
            a_2(20),DispatchCallback(17,activity,params))


    }

}
