package provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import live.kotlin.code.ui.homegame.GameCategoryNode
import live.kotlin.code.ui.homegame.GameNodeAdapter

/** The "more / less" row under a category's games: a tap shows or hides the games past its limit. */
class FullSpanNodeProvider : BaseNodeProvider() {
    override val itemViewType = 1
    override val layoutId = R.layout.item_game_category_node

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as GameCategoryNode
        val adapter = getAdapter() as GameNodeAdapter
        helper.setText(R.id.game_category_more, if (adapter.expanded) R.string.game_category_less else R.string.game_category_more)
        helper.itemView.visibility = if (adapter.expanded || node.childNode.isNotEmpty()) View.VISIBLE else View.GONE
        // Its own listener: the game list's item listener leaves this row alone.
        helper.itemView.setOnClickListener {
            adapter.expandOrCollapse(adapter.data.indexOf(node))
            adapter.expanded = !adapter.expanded
            adapter.notifyItemChanged(adapter.data.indexOf(node))
        }
    }
}
