/*
 * After any non-empty edit of the amount field, the package at the activity's selectedIndex is
 * highlighted again by setting it on moneyAdapter and refreshing.
 */
package com.live.fox.ui.mine.activity

import android.text.Editable
import watcher.SimpleTextWatcher as TextWatcherAdapter

/**
 *  金额输入框监听处理
 */
class AmountWatcherUnchecked(private val activity: RechargeNewActivity) : TextWatcherAdapter() {

    override fun afterTextChanged(editable: Editable) {
        if (editable.toString().isNotEmpty()){
            // With selectedIndex -1 nothing is highlighted, and clearing the field changes nothing
            // either.
            if (activity.selectedIndex != -1) {
                activity.moneyAdapter!!.selectedPosition=activity.selectedIndex
                activity.moneyAdapter!!.notifyDataSetChanged()
            }
        }

    }

}
