/*
 * Handles the response for the live room's game list. On a zero code with a non-empty list, it
 * builds one LiveGameFragment per game with the room id and the game data as arguments. It then
 * adds the pages to the dialog's adapter and links the tab layout through TabLayoutMediator.
 */
package app.live.chat

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.live.game.GameTabStrategy
import com.google.android.material.tabs.TabLayoutMediator
import com.live.fox.common.JsonCallback
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.LiveRoomGameData

class GameListCallback(val fragment: GameCenterDialogFragment) : JsonCallback<List<LiveRoomGameData>>() {
    override fun onSuccess(code: Int, msg: String?, data: List<LiveRoomGameData>?) {
        val result = data as List<LiveRoomGameData>?
        if (code != 0) {
            ToastUtils.show(msg)
            return
        }
        // A null list is ignored, leaving the dialog with no tabs.
        result?.run {
            val fragments = mutableListOf<Fragment>()
            fragment.apply {
                result.forEach {
                    // This local fragment is the new page; roomId below resolves to the dialog's
                    // property through apply.
                    val fragment = LiveGameFragment()
                    val bundle = Bundle().apply {
                        putLong("roomId", roomId)
                        putSerializable("gameData", it)
                    }
                    fragment.arguments = bundle
                    fragments.add(fragment)
                }
                // An empty game list adds no pages and attaches no mediator.
                if (fragments.size > 0) {
                    viewPagerAdapter.fragmentList.addAll(fragments)
                    TabLayoutMediator(tabLayout, gameContainer,
                            GameTabStrategy(result)
                    ).attach()
                    // Only position 0 is notified, even though several pages may have been added.
                    viewPagerAdapter.notifyItemChanged(0)
                    // Setting the limit to the game count keeps every game page alive once it has
                    // been created.
                    gameContainer.offscreenPageLimit = result.size
                }
            }
        }
    }
}
