/*
 * Keeps the activity's selectedTabPosition in step with the bank tabs and shows the bank at the
 * chosen tab's index; unselect and reselect events do nothing.
 */
package com.live.fox.ui.mine.activity

import com.google.android.material.tabs.TabLayout

/**
 * 银行条目切换监听
 */
class BankTabSelectedListener(private val activity: RechargeNewActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.selectedTabPosition=tab.position
        activity.updateBankSelection(activity.bankInfos[tab.position])
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

}
