/*
 * Renders a tree of game nodes through registered node providers, picking each row's view type
 * from the node's class.
 */
package live.kotlin.code.ui.homegame

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import live.kotlin.code.entity.GameModel
import provider.FullSpanNodeProvider
import provider.NodeProvider

class GameNodeAdapter : BaseNodeAdapter() {
    var expanded = false

    private val defaultType = 0
    private val categoryType = 1
    private val detailType = 2

    init {
        addFullSpanNodeProvider(FullSpanNodeProvider())
        addNodeProvider(NodeProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        // Category nodes map to 1, detail entries map to 2, and anything else maps to 0. Each
        // value must match a type declared by a provider registered in `init`.
        return if (node is GameCategoryNode) {
            categoryType
        } else if (node is GameModel.GameCenterDetail) {
            detailType
        } else defaultType
    }
}
