/*
 * Renders each game entry of the node list. The adapter picks this provider for view type 2, and
 * convert fills the row from the game's fields and loads its icon into the row's image view.
 */
package provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.utils.ImageLoader
import live.kotlin.code.entity.GameModel

/** A game of a category: its picture, name and, where the category allows it, the favourite box. */
class NodeProvider : BaseNodeProvider() {
    override val itemViewType = 2
    override val layoutId = R.layout.item_game_node

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast assumes every node of view type 2 is a GameCenterDetail. Any other node type
        // throws ClassCastException here.
        val game = item as GameModel.GameCenterDetail
        // The favourite box is shown only when needCollection is exactly the string "1". Its
        // checked state is reset from isCollection on every bind, so a recycled row never keeps
        // another game's state.
        helper.setText(R.id.game_node_name, game.name)
            .setGone(R.id.game_collect, game.needCollection != "1")
            .getView<android.widget.CheckBox>(R.id.game_collect).isChecked = game.isCollection
        ImageLoader.load(context, game.icon, helper.getView(R.id.game_node_img))
    }
}
