/*
 * Shows `BalanceFun` entries as cells that each have a title and a 40 dp icon drawn above the text
 * by Glide. Clicks go through `ActionClickListener` type 0, which calls `onItemClick` with the
 * position and jump type. `items` is a plain list, so callers must notify the adapter themselves
 * after changing it.
 */
package live.kotlin.code.ui.homegame

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.live.fox.R
import live.kotlin.code.entity.BalanceFun
import com.live.fox.utils.ScreenUtils

class BalanceFunAdapter :
	RecyclerView.Adapter<BalanceFunAdapter.BalanceFunViewHolder>() {
	val items = ArrayList<BalanceFun>()
	private var _onItemClick: ((Int, String) -> Unit)? = null
	private var _fixedWidth: Boolean = false
	
	/**
	 * Called with the clicked holder's layout position and the item's jump type; while this is
	 * null, clicks do nothing.
	 */
	var onItemClick: ((Int, String) -> Unit)?
		get() = _onItemClick
		set(value) {
			_onItemClick = value
		}
	/**
	 * When true, each cell is sized to a quarter of the screen width; it takes effect on the next
	 * bind.
	 */
	var fixedWidth: Boolean
		get() = _fixedWidth
		set(value) {
			_fixedWidth = value
		}
	
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): BalanceFunViewHolder {
		return BalanceFunViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(R.layout.item_balance_fun, parent, false)
		)
	}
	
	override fun onBindViewHolder(
		holder: BalanceFunViewHolder,
		position: Int
	) {
		val it = items[position]
		val contentTv = holder.rootView.findViewById<TextView>(R.id.balance_func_text)
		if (fixedWidth) {
			val boxH = holder.rootView.findViewById<RelativeLayout>(R.id.balance_func_box)
			// This is 32 dp in pixels, rounded up by half a pixel. Example: a 1080 px screen at
			// density 3 gives a margin of 96.5, so each cell is (1080 − 96.5) / 4 = 245 px wide.
			val margin = 32 * holder.rootView.context.resources.displayMetrics.density + 0.5f
			val screenWidth = ScreenUtils.getScreenWidth(holder.rootView.context)
			val itemWidth = ((screenWidth - margin) / 4).toInt()
			// A new params object replaces the inflated one, so any rules or margins set in the
			// layout for the box are not carried over.
			val layoutParams = RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT)
			boxH.layoutParams = layoutParams
		}
		contentTv.text = it.title
		contentTv.maxLines = 2
		// 40 dp in pixels, used as both the requested width and height of the icon.
		val sizeInPx = (40 * contentTv.context.resources.displayMetrics.density + 0.5f).toInt()
		Glide.with(contentTv.context).load(it.icon)
			.into(TextDrawableTarget(contentTv, sizeInPx, sizeInPx))
		
		holder.itemView.setOnClickListener(
			ActionClickListener(
				this,
				0,
				holder,
				it
			)
		)
	}
	
	override fun getItemCount() = items.size
	
	inner class BalanceFunViewHolder(val rootView: View) :
		RecyclerView.ViewHolder(rootView)
}
