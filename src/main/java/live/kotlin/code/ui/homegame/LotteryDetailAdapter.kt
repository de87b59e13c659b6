/*
 * Renders each `GameDetailList` as a titled section that holds its own grid of game cards. A click
 * on a card reports that card together with the whole list of its section.
 */
package live.kotlin.code.ui.homegame

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import live.kotlin.code.entity.GameModel

class LotteryDetailAdapter :
	BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_game_single) {
	var onDetailClick: ((GameModel.GameCenterDetail, List<GameModel.GameCenterDetail>) -> Unit)? = null

	private var _spanCount: Int = 1
	/**
	 * This is read only when a row is bound, so a change affects rows bound afterwards.
	 */
	var spanCount: Int
		get() = _spanCount
		set(value) {
			_spanCount = value
		}

	override fun convert(holder: BaseViewHolder, item: Any) {
		val list = (item as GameModel.GameDetailList)
		holder.setText(R.id.game_center_list_title, list.name)
		// Each bind creates a new inner adapter and grid manager rather than reusing those from
		// the recycled view.
		val itemAdapter = GameItemDetailAdapter()
		val itemRv = holder.getView<RecyclerView>(R.id.item_game_center_list)
		itemRv.layoutManager = GridLayoutManager(itemRv.context, spanCount)
		itemRv.adapter = itemAdapter
		itemAdapter.setList(list.list)
		itemAdapter.onItemClick = { x ->
			onDetailClick?.invoke(x, list.list)
		}
	}
}
