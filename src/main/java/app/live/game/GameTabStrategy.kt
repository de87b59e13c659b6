package app.live.game

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import live.kotlin.code.entity.LiveRoomGameData

/** Names the live room's game tabs after their categories. */
class GameTabStrategy(private val categories: List<LiveRoomGameData>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = categories[position].name
    }
}
