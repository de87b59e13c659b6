/*
 * Binds `GameCenterDetail` entries into image cards with a name. The image and its scale type
 * depend on the entry, and clicks go to `onItemClick`.
 */
package live.kotlin.code.ui.homegame

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.utils.ImageLoader
import live.kotlin.code.entity.GameModel.GameCenterDetail

class GameItemDetailAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_card_view) {
	
	private var _onItemClick: ((GameCenterDetail) -> Unit)? = null
	
	var onItemClick: ((GameCenterDetail) -> Unit)?
		get() = _onItemClick // 获取当前的点击处理函数
		set(value) {
			_onItemClick = value // 设置新的点击处理函数
		}
	
	override fun convert(holder: BaseViewHolder, item: Any) {
		// Every item must be a `GameCenterDetail`; any other class throws here.
		val sec = item as GameCenterDetail
		holder.getView<TextView>(R.id.item_game_single_bottom).text = sec.name
		
		val img = holder.getView<ImageView>(R.id.item_game_detail_img)
		// `needCollection` equal to "0" selects the detail image; any other value, including null,
		// selects the icon.
		val thumbArray = if (sec.needCollection == "0") {
			sec.detail
		} else {
			sec.icon
		}
		ImageLoader.load(img.context, thumbArray, img)
		// The scale type is set on both branches, so a recycled view never keeps the previous
		// item's setting.
		if (sec.gameId == "tgcp_system" || sec.gameId == "tgcp_official") {
			img.scaleType = ImageView.ScaleType.FIT_CENTER
		} else {
			img.scaleType = ImageView.ScaleType.CENTER_CROP
		}
		// The callback is read at click time, so a callback assigned after binding still applies.
		holder.itemView.setOnClickListener { onItemClick?.invoke(sec) }
	}
}
