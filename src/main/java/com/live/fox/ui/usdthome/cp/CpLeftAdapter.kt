/*
 * Shows each lottery in item_cp_left by its chinese field.
 */
package com.live.fox.ui.usdthome.cp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.data.entity.xusdt.GameTypeBean

/** The lotteries of the bet screen's drawer. */
class CpLeftAdapter : BaseQuickAdapter<GameTypeBean, BaseViewHolder>(R.layout.item_cp_left) {
    override fun convert(holder: BaseViewHolder, item: GameTypeBean) {
        holder.setText(R.id.tv_item_cp_left, item.chinese)
    }

    /**
     * Java sees this as setNewGames; it replaces the whole list through setList.
     */
    @JvmName("setNewGames")
    fun setNewData(games: List<GameTypeBean>) = setList(games)
}
