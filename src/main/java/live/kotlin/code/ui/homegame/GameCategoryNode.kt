/*
 * Expandable node whose childNode returns the very list passed in, so changes to that list show
 * through; groupIndex carries the collapse count.
 */
package live.kotlin.code.ui.homegame

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 展开子节点 Node 封装类
 * @param groupIndex 折叠时显示的数量
 */
class GameCategoryNode(
    val groupIndex: Int?,
    private val children: ArrayList<BaseNode>
) : BaseExpandNode() {

    override val childNode: MutableList<BaseNode>
        get() = children
}
