/*
 * Handles taps in two lists on the recharge screen, chosen by action. Action 0 moves the check
 * mark in the supported-bank list, and any other value selects a preset recharge amount. Both
 * branches update selection state kept on RechargeNewActivity and then refresh their adapter.
 * Amount selection fills the amount field or the tip text from the chosen product of the selected
 * channel. For channel types below 7 it instead asks for confirmation in a dialog backed by
 * DefaultConfirmListener.
 */
package com.live.fox.ui.mine.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.exoplayer2.extractor.flv.a_2
import com.live.fox.R
import com.live.fox.data.entity.SupportBankEntity
import com.live.fox.utils.ClickUtils
import app.dialog.DialogHelper

/**
 * 列表项点击委托监听器
 *
 * 使用 action 字段区分具体的列表项点击操作：
 * - action=0 -> 支持银行选择
 * - 其它     -> 充值金额选择
 */

class RechargeItemClickListener(
    private val activity: RechargeNewActivity ,
    private val action: Int
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (action) {
            // --- 支持银行选择 ---
            0 -> {
                // Tapping the bank that is already checked does nothing. Otherwise the old entry
                // is unchecked before the new one is checked, so only one entry stays checked.
                if (activity.supportBankPosition != position) {
                    (activity.supportBankAdapter!!.data[activity.supportBankPosition] as SupportBankEntity).setCheck(false)
                    (activity.supportBankAdapter!!.data[position] as SupportBankEntity).setCheck(true)
                    activity.supportBankPosition = position
                    activity.selectedSupportBank = activity.supportBankAdapter!!.data[position] as SupportBankEntity

                    // For USDT, the bank details shown are switched to the entry at the new
                    // position.
                    if (activity.rechargeType == 8) {
                        if (activity.bankInfos != null && activity.bankInfos!!.size > 0) {
                            activity.showBankInfo(activity.bankInfos!![activity.supportBankPosition])
                        }
                    }
                    activity.supportBankAdapter!!.notifyDataSetChanged()
                }
            }

            // --- 充值金额选择 ---
            else -> {
                // Repeated fast taps are ignored entirely.
                if (!ClickUtils.isFastClick()) {
                    // Tapping the same amount again first clears the amount field and the tip
                    // text; the code below then refills them from the same product.
                    if (activity.selectedIndex != position) {
                        activity.selectedIndex = position
                    } else {
                        activity.amountEdit?.setText("")
                        activity.tipView?.text = ""
                    }

                    val bankInfo = activity.channels[activity.selectedChannelIndex]
                    val product = bankInfo.configPayProducts[position]
                    val type = bankInfo.type
                    // userRmb is divided by 100 before formatting: for example, a userRmb of 10000
                    // is shown as 100.
                    val numMoney = ClickUtils.formatMoney(product.userRmb / 100)

                    // Type 9 writes the amount into the edit field, and with printStatus 1 it also
                    // keeps the product code for the submit request.
                    if (type == 9) {
                        activity.amountEdit!!.setText(numMoney)
                        if (bankInfo.printStatus == 1) {
                            val code = product.code
                            activity.productCode = code
                        }
                    } else {
                        // Recharge type 7 shows the amount in the tip view instead. Other channel
                        // types of 7 or more, except 9, change nothing here.
                        if (activity.rechargeType == 7) {
                            activity.tipView!!.text = numMoney
                        } else if (type < 7) {
                            val money = product.userRmb / 100.0
                            val intGold = product.goldCoin.toDouble()
                            // The displayed gold is goldCoin plus the channel reward, taken as
                            // reward/100 of goldCoin.
                            val pg = bankInfo.reward / 100 * product.goldCoin.toDouble() + intGold
                            DialogHelper.showDialog(
                                activity,
                                activity.getString(R.string.sureCost) + ClickUtils.formatAmount(money)
                                        + activity.getString(R.string.yuanCharge) + ClickUtils.formatAmount(pg)
                                        + activity.getString(R.string.gold),
                                a_2(19),
                                DefaultConfirmListener(activity)
                            )
                        }
                    }
                    // The adapter highlight follows selectedIndex, which stays the same when the
                    // same item is tapped twice.
                    activity.moneyAdapter!!.selectedPosition = activity.selectedIndex
                    activity.moneyAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
