/*
 * Forwards a game tap with its category's full list to the adapter's onDetailClick, dropping taps
 * ClickUtils.isFastClick flags as repeats.
 */
package live.kotlin.code.ui.homegame

import com.live.fox.utils.ClickUtils
import live.kotlin.code.entity.GameModel

class GameItemClickHandler(private val adapter: LotteryDetailAdapter, private val item: GameModel.GameDetailList) :
    (GameModel.GameCenterDetail) -> Unit {
    override fun invoke(detail: GameModel.GameCenterDetail) {
        if (!ClickUtils.isFastClick()) {
            adapter.onDetailClick?.invoke(detail, item.list)
        }
    }
}
