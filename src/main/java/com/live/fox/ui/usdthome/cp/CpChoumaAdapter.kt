/*
 * Draws each chip with its picture and amount, and puts a check mark on the chip at
 * selectedPosition.
 */
package com.live.fox.ui.usdthome.cp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.data.entity.xusdt.CpChoumaBean

/** The chips of the chip picker; the last one is the custom amount. */
class CpChoumaAdapter : BaseQuickAdapter<CpChoumaBean, BaseViewHolder>(R.layout.item_cp_chouma) {
    /**
     * Changing this redraws nothing by itself, so callers must notify the adapter. It starts on
     * the first chip.
     */
    @JvmField
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: CpChoumaBean) {
        holder.setImageResource(R.id.iv_item_chouma, item.pic)
            .setText(R.id.tv_item_chouma, item.money.toString())
            .setVisible(R.id.iv_item_chouma_check, getItemPosition(item) == selectedPosition)
    }
}
