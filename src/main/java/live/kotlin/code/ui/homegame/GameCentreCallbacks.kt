/*
 * Holds the game centre fragment's callbacks: one for the balance request, and two for taps on the
 * function grid and the platform menu. Each works on the fragment's public state: its balance
 * view, menu list, selected index and menu adapter.
 */
package live.kotlin.code.ui.homegame

import android.content.Intent
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.User
import com.live.fox.ui.mine.activity.RechargeNewActivity
import com.live.fox.ui.mine.activity.TransactionActivity
import com.live.fox.ui.mine.activity.moneyout.MoneyOutActivity
import com.live.fox.utils.ToastUtils
import config.AnchorLiveFlags
import format.MoneyFormatter
import live.kotlin.code.entity.GameMenu
import live.kotlin.code.entity.UserBalance
import live.kotlin.code.ui.wallet.WalletActivity

/** The game centre's balance from the assets request; it also updates the cached user. */
class AssetsCallback(private val user: User, private val fragment: GameCentreFragment) : JsonCallback<UserBalance>() {
    override fun onSuccess(code: Int, msg: String, data: UserBalance?) {
        // A non-zero code or missing data only shows the server message, and the cached user keeps
        // its old coins.
        if (code != 0 || data == null) {
            ToastUtils.show(msg)
            return
        }
        user.goldCoin = data.goldCoin
        // The user is updated even when the fragment is detached; only the view write needs the
        // fragment to be added.
        if (fragment.isAdded) fragment.mTvbalance.text = MoneyFormatter.format(data.goldCoin)
    }
}

/** A shortcut of the game centre's function grid, by its tag code. */
class FuncItemClickHandler(private val fragment: GameCentreFragment) : (Int, String) -> Unit {
    override fun invoke(position: Int, code: String) {
        val activity = fragment.requireActivity()
        // Set before the when, so it is set even for a code that no branch handles.
        AnchorLiveFlags.isInternalJump = true
        when (code) {
            "recharge" -> RechargeNewActivity.start(activity)
            "withdraw" -> activity.startActivity(Intent(activity, MoneyOutActivity::class.java))
            "balance" -> WalletActivity.start(activity)
            "assetRecord" -> activity.startActivity(Intent(activity, TransactionActivity::class.java))
        }
    }
}

/** Selects a platform of the game centre's menu and loads its games. */
class MenuClickHandler(private val fragment: GameCentreFragment) : (GameMenu, Int) -> Unit {
    override fun invoke(menu: GameMenu, position: Int) {
        val menus = fragment.menuItems
        // Tapping the menu that is already selected and checked does nothing and reloads no games.
        if (position == fragment.selectedMenuIndex && menu.check) return
        // Unchecks the previous menu first. Both rows are refreshed before the index moves, so the
        // old row redraws unchecked.
        menus[fragment.selectedMenuIndex].check = false
        menu.check = true
        fragment.menuAdapter.notifyItemChanged(fragment.selectedMenuIndex)
        fragment.menuAdapter.notifyItemChanged(position)
        fragment.selectedMenuIndex = position
        fragment.loadMenuGames(menu)
    }
}
