/*
 * Routes radio-group changes by type to one of four targets, and each target gets a field or view
 * update from the checked id. The main-screen branch records a click and switches tabs through
 * tabList. The history branch swaps both the adapter data and the grid column count.
 */
package com.live.fox.common

import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.login.AvatarEditFragment
import com.live.fox.R
import com.live.fox.data.entity.xusdt.TabBean
import com.live.fox.manager.UserManager
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.utils.LogUtils2
import net.jalvovia.ClickStatsHelper
import live.kotlin.code.ui.thai_lottery.HistoryFragment
import live.kotlin.code.ui.main.CommonMainNew

/**
 * type picks the cast of target: 0 CommonMainNew, 1 AvatarEditFragment, 2 RechargeNewActivity, any
 * other value HistoryFragment. A mismatched target throws ClassCastException.
 */
class RadioCheckedListener(private val type: Int, private val target: Any) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (type) {
            1 -> {
                val avatar = target as AvatarEditFragment
                // Any checked id other than rv_sex1 sets sex to 2.
                if (checkedId == R.id.rv_sex1) {
                    avatar.userInfo.sex = 1
                } else {
                    avatar.userInfo.sex = 2
                }
            }
            2 -> {
                val r = target as RechargeNewActivity
                // Ids other than ch1 to ch3 leave tfType unchanged.
                when (checkedId) {
                    R.id.ch1 -> r.tfType = "VIETTEL"
                    R.id.ch2 -> r.tfType = "MOBIFONE"
                    R.id.ch3 -> r.tfType = "VINAPHONE"
                }
            }
            0 -> {
                val m = target as CommonMainNew
                // The click is recorded before any id check, so every change on the main group
                // counts, including main_rb_empty.
                ClickStatsHelper.recordClick()
                when (checkedId) {
                    // main_rb_empty only checks login and logs, and never switches tabs.
                    R.id.main_rb_empty -> if (UserManager.getInstance().isLogin(m)) {
                        LogUtils2.debug("User is login")
                    }
                    else -> if (m.tabList.size != 0) {
                        // main_rb_one to main_rb_four read tabList indexes 0 to 3, and each
                        // entry's code is passed to switchTab with a non-null assertion.
                        when (checkedId) {
                            R.id.main_rb_one -> {
                                val url = (m.tabList[0] as TabBean).code
                                m.switchTab(url!!)
                            }
                            R.id.main_rb_two -> {
                                val url = (m.tabList[1] as TabBean).code
                                m.switchTab(url!!)
                            }
                            R.id.main_rb_three -> {
                                val url = (m.tabList[2] as TabBean).code
                                m.switchTab(url!!)
                            }
                            R.id.main_rb_four -> {
                                val url = (m.tabList[3] as TabBean).code
                                m.switchTab(url!!)
                            }
                        }
                    }
                }
            }
            else -> {
                val history = target as HistoryFragment
                // Only after_three_inconsistent_order counts as checked; any other id shows
                // normalList.
                val checked = checkedId == R.id.after_three_inconsistent_order
                history.adapter.setData(if (checked) history.inconsistentList else history.normalList)
                // Inconsistent order uses one column and the normal list uses two. A null
                // recyclerView keeps its old layout, while the data and flag still change.
                if (checked) {
                    history.recyclerView?.layoutManager = GridLayoutManager(history.requireContext(), 1)
                } else {
                    history.recyclerView?.layoutManager = GridLayoutManager(history.requireContext(), 2)
                }
                history.isInconsistentOrder = checked
            }
        }
    }
}
