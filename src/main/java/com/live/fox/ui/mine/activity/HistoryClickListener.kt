/*
 * Handles an item click in one of two ways, chosen by mode. Mode 0 copies a bank history entry's
 * card number and card name into the recharge form and closes the popup. Any other mode opens a
 * lottery game for the tapped hot game. The untyped owner, arg1 and arg2 are cast according to
 * mode, so callers must pass the matching types or the cast throws.
 */
package com.live.fox.ui.mine.activity

import android.view.View
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.live.fox.R
import com.live.fox.data.entity.BankHistory
import com.live.fox.data.entity.xusdt.HotSonbean
import com.live.fox.manager.UserManager
import com.live.fox.ui.usdthome.HotGameAdapter
import com.live.fox.ui.usdthome.HotGameSedAdapter
import callbacks.GameListPresenter
import util.ViewUtils

/**
 * Item click listener shared by the bank history popup (mode 0) and the hot game list (other modes).
 */
class HistoryClickListener(
    val owner: Any,
    val mode: Int,
    val arg1: Any,
    val arg2: Any
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (mode) {
            0 -> {
                val activity = owner as RechargeNewActivity
                val history = arg1 as ArrayList<BankHistory>
                val popupWindow = arg2 as PopupWindow
                // Position indexes the history list directly, so the list's order must match the
                // popup adapter's items.
                activity.accountNumberEdit!!.setText(history[position].cardNo)
                activity.bankNameEdit!!.setText(history[position].cardName)
                popupWindow.dismiss()
            }
            else -> {
                val presenter = owner as GameListPresenter
                val adapter1 = arg1 as HotGameSedAdapter
                val data = arg2 as MutableList<HotSonbean>
                // Repeated fast taps on the hot game list are dropped before the login check runs.
                if (ViewUtils.isFastClick(R.id.rcl_cs_hotgame)) return
                if (UserManager.checkLogin(presenter.hotGameAdapter.context)) {
                    // The game name comes from adapter1's item at that position, not from the
                    // clicked adapter parameter.
                    HotGameAdapter.openLotteryGame(
                        presenter.hotGameAdapter,
                        (adapter1.data[position] as HotSonbean).name,
                        data
                    )
                }
            }
        }
    }
}
