/*
 * Routes one shared click handler to four UI actions chosen by `type`. `first`, `second` and
 * `third` are cast to different classes in each branch. Passing arguments that don't match the
 * type throws a `ClassCastException` when the view is clicked.
 */
package live.kotlin.code.ui.homegame

import android.animation.ObjectAnimator
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.live.fox.R
import com.live.fox.utils.ClickUtils
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.BalanceFun
import live.kotlin.code.entity.SelectModel
import live.kotlin.code.entity.WalletModel
import live.kotlin.code.ui.thai_lottery.live_room.LotteryRoomFragment
import live.kotlin.code.ui.wallet.WalletActivity
import live.kotlin.code.ui.wallet.WalletAdapter

class ActionClickListener(
	val first: Any?,
	val type: Int,
	val second: Any?,
	val third: Any?
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (type) {
			0 -> {
				val adapter = first as BalanceFunAdapter
				val holder = second as BalanceFunAdapter.BalanceFunViewHolder
				val item = third as BalanceFun
				// Rapid repeat clicks are dropped. Otherwise the holder's current layout position
				// and the item's jump type go to the adapter's callback.
				if (!ClickUtils.isFastClick()) {
					adapter.onItemClick?.invoke(holder.layoutPosition, item.jumpType)
				}
			}
			
			1 -> {
				val childET = first as AppCompatEditText
				val fragment = second as LotteryRoomFragment
				val name = third as String
				val code = childET.text
				if (code != null) {
					// Only input of exactly `inputLength` characters is added to the list, as an
					// unselected entry, after which the field is cleared. Any other length shows a
					// hint formatted with `name`.
					if (code.length == fragment.inputLength) {
						val child = SelectModel(code.toString(), false)
						val adapter = fragment.adapter
						val items = adapter.items
						items.add(child)
						adapter.notifyItemInserted(items.size - 1)
						childET.setText("")
					} else {
						ToastUtils.show(String.format(fragment.getString(R.string.input_hit), name))
					}
				}
			}
			
			2 -> {
				val data = first as WalletModel.Transfer
				val val1 = second as EditText
				val view = third as TextView
				// When reversed, the integer part of the balance string is used, so "123.45" gives
				// "123". Otherwise the balance is divided by the rate and truncated, so 1000 at
				// rate 3 gives "333".
				val balance = if (WalletActivity.isReversed) data.balance.split(".")[0] else (data.tripPart.balance / data.tripPart.rate.toDouble()).toLong().toString()
				val1.setText(balance)
				view.visibility = View.GONE
			}

			else -> {
				val arrowsH = first as ImageView
				val adapter = second as WalletAdapter
				val data = third as WalletModel.Transfer
				// The arrow turns from 0° to 180° or back over 500 ms, depending on the current
				// direction.
				val rotation = if (WalletActivity.isReversed) 0f else 180f
				val rotation2 = if (WalletActivity.isReversed) 180f else 0f
				ObjectAnimator.ofFloat(
					arrowsH,
					"rotation",
					rotation,
					rotation2
				).setDuration(500).start()
				// The callback runs before the flag flips, so it still sees the old `isReversed`
				// value.
				adapter.onTransferAmountChanged?.invoke(data.tripPart)
				WalletActivity.isReversed = !WalletActivity.isReversed
			}
		}
	}
}
