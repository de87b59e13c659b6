/*
 * Draws one tab per group: the selected tab is white on shape_xx_seleced, the others grey on
 * shape_xx_unseleced.
 */
package com.live.fox.ui.usdthome.cp

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.data.entity.xusdt.CpBean

/** The tabs of the play groups, one per group, named by the group's lottery type. */
class CpTitleAdapter : BaseQuickAdapter<MutableList<CpBean>, BaseViewHolder>(R.layout.item_cp_title) {
    @JvmField
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: MutableList<CpBean>) {
        // Tabs are compared by position, so after selectedPosition changes the adapter must be
        // notified to repaint both the old and the new tab.
        val selected = getItemPosition(item) == selectedPosition
        // item[0] throws on an empty group, so every group needs at least one play.
        holder.setText(R.id.tv_item_cp_title, item[0].lotteryTypeShow)
            .setTextColor(R.id.tv_item_cp_title, if (selected) Color.WHITE else Color.parseColor("#969696"))
            .setBackgroundResource(R.id.tv_item_cp_title, if (selected) R.drawable.shape_xx_seleced else R.drawable.shape_xx_unseleced)
    }
}
