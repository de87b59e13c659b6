/*
 * Stores the bank list from a JSON response as the activity's supportBanks, without looking at
 * code or msg.
 */
package com.live.fox.ui.mine.activity

import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.BankInfo

/**
 * 银行条目回调
 */
class BankListCallback(
    private val activity: RechargeNewActivity
): JsonCallback<List<BankInfo>>()  {

    override fun onSuccess(code: Int, msg: String, data: List<BankInfo>) {
        activity.supportBanks=data
    }

}
