/*
 * Turns a bank-list response into the recharge screen's bank state. It refills activity.bankInfos
 * with the entries whose type fits the current rechargeType, checks one of them, shows the bank
 * content and preselects the first amount package. It then rebuilds one tab per kept bank, wired
 * to a fresh BankTabSelectedListener. For rechargeType 8 it also fills the support-bank adapter,
 * shows the first bank's details and the selected channel's deposit range. A non-zero code or an
 * empty list removes all tabs and toasts msg.
 */
package com.live.fox.ui.mine.activity

import android.view.View
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.BankInfo
import com.live.fox.data.entity.RechargeNewChannel
import com.live.fox.data.entity.SupportBankEntity
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ToastUtils

/**
 * 银行条目加载监听
 */
class BankListLoadCallback(private val activity: RechargeNewActivity) : JsonCallback<List<BankInfo>>()  {

    override fun onSuccess(code: Int, msg: String, data: List<BankInfo>) {
        // The list is cleared before the code check, so a failed response also leaves no banks
        // behind.
        activity.bankInfos.clear()
        if (code==0 && data.isNotEmpty()){
            val bankInfos = activity.bankInfos
            for (bank in data){
                // Only two pairings are kept: bank type 29 with rechargeType 8 and bank type 7
                // with rechargeType 9; any other rechargeType keeps no bank at all.
                if(bank.type==29 && activity.rechargeType==8){
                    bankInfos.add(bank)
                }else if ( bank.type==7 && activity.rechargeType==9) {
                    bankInfos.add(bank)
                }
            }

            if(bankInfos.size>0){
                // coerceAtMost keeps a tab position from an earlier, longer list in range:
                // position 3 with two kept banks checks index 1.
                bankInfos[activity.selectedTabPosition.coerceAtMost(bankInfos.size - 1)].setCheck(true)
                activity.emptyView!!.visibility= View.GONE
                activity.bankContentView!!.visibility= View.VISIBLE
                activity.emptyView!!.visibility= View.GONE
                //自动显示价格
                val rechargeChannels = activity.channels
                if (rechargeChannels.size!=0 && activity.moneyAdapter!!.data.isNotEmpty()) {
                    val channel = activity.moneyAdapter!!.data[0] as RechargeNewChannel.ConfigPayProductsDTO
                    activity.moneyAdapter!!.selectedPosition=0
                    activity.moneyAdapter!!.notifyDataSetChanged()
                    // userRmb is divided by 100 before formatting, so a package with userRmb 5000
                    // shows the amount 50.
                    activity.tipView!!.text = ClickUtils.formatAmount(channel.userRmb/100)
                    val nowChannel = rechargeChannels[activity.selectedChannelIndex]
                    if (nowChannel.printStatus == 1) {
                        activity.productCode = channel.code
                    }
                }
                //数字货币banks
                if (activity.rechargeType==8){
                    activity.bankContentView!!.visibility= View.GONE
                    val tiles=ArrayList<SupportBankEntity>()
                    for (bank in bankInfos) {
                        val tile= SupportBankEntity()
                        tile.setBank(bank.bankName)
                        tiles.add(tile)
                    }
                    // There is one tile per kept bank and bankInfos is non-empty in this branch,
                    // so index 0 exists.
                    tiles[0].setCheck(true)
                    activity.supportBankAdapter!!.setNewData(tiles)
                    activity.showBankInfo(bankInfos[0])
                    activity.selectedSupportBank=tiles[0]
                    val currentChannel = rechargeChannels[activity.selectedChannelIndex]
                    val sTips1 = String.format(activity.getString(R.string.recharge_usdt_deposit),ClickUtils.formatAmount(currentChannel.lowest),ClickUtils.formatAmount(currentChannel.highest))
                    activity.rangeView!!.text=sTips1
                    activity.refreshTotal()
                }
                // The first bank is passed here even though the checked entry may be a later one
                // chosen by selectedTabPosition.
                activity.updateBankSelection(bankInfos[0])
            }else{
                ToastUtils.show(activity.getString(R.string.empty_data))
            }
            // Tabs are rebuilt after the size check, so a filtered list with no matches ends with
            // no tabs; old listeners are cleared first so only one listener reacts to a selection.
            activity.tabLayout!!.removeAllTabs()
            for (i in bankInfos.indices){
                activity.tabLayout!!.addTab(activity.tabLayout!!.newTab().setText(activity.getString(R.string.bank_card_title)+(i+1)))
            }
            activity.tabLayout!!.clearOnTabSelectedListeners()
            activity.tabLayout!!.addOnTabSelectedListener(BankTabSelectedListener(activity))
        }else{
            activity.tabLayout!!.removeAllTabs()
            ToastUtils.show(msg)
        }

    }

}
