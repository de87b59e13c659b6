package com.live.fox.ui.usdthome.cp

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.data.entity.xusdt.CpBean

/**
 * One play group of the bet screen: a grid of plays with their odds; a tap checks or unchecks a play. One that the
 * system re-creates (rotation, process restore) holds no plays: the screen loads and builds its groups anew.
 */
class CpRoundFragment(private val plays: List<CpBean> = emptyList()) : Fragment() {

    /** The host, told whenever a play is checked or unchecked. */
    interface CpRoundCallback {
        fun refreshBetTotal()
    }

    private val adapter = object : BaseQuickAdapter<CpBean, BaseViewHolder>(R.layout.item_cp_round) {
        override fun convert(holder: BaseViewHolder, item: CpBean) {
            holder.setText(R.id.tv_item_cp_round_name, item.methodShow ?: item.playNameShow)
                .setText(R.id.tv_item_cp_round_odds, item.lines)
                .setTextColor(R.id.tv_item_cp_round_name, if (item.isCheck) Color.WHITE else Color.parseColor("#333333"))
            holder.getView<View>(R.id.ll_item_cp_round)
                .setBackgroundResource(if (item.isCheck) R.drawable.shape_xx_seleced else R.drawable.shape_xx_unseleced)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_cp_round, container, false) as RecyclerView
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        list.adapter = adapter
        adapter.setList(plays)
        adapter.setOnItemClickListener { _, _, position ->
            plays[position].isCheck = !plays[position].isCheck
            adapter.notifyItemChanged(position)
            (activity as? CpRoundCallback)?.refreshBetTotal()
        }
        return list
    }

    fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    fun refresh() = refreshList()
}
