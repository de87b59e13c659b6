package com.live.fox.ui.usdthome.cp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.data.entity.xusdt.CpTzBean

/** The rows of the bet sheet: play, pick, stake and odds, with a delete button. */
class CpTzAdapter : BaseQuickAdapter<CpTzBean, BaseViewHolder>(R.layout.item_cptz) {
    override fun convert(holder: BaseViewHolder, item: CpTzBean) {
        holder.setText(R.id.tv_item_cptz_name, "${item.lotteryTypeShow} ${item.methodShow}")
            .setText(R.id.tv_item_cptz_money, (item.money * item.zhushu).toString())
            .setText(R.id.tv_item_cptz_odds, item.lines)
    }
}
