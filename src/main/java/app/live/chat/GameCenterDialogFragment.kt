/*
 * A rounded bottom dialog that lists the live room's games as tabs over a ViewPager2. In
 * onViewCreated it attaches an empty GameTabAdapter and sends a GET request for the room's labels
 * and game list. GameListCallback then fills the adapter and links the tabs. The views and the
 * adapter are lateinit and must be set before the callback runs, which the order in onViewCreated
 * ensures.
 */
package app.live.chat

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.live.fox.R
import app.ui.dialog.ActionSheetLayout
import app.ui.dialog.RoundedDialogFragment
import com.live.fox.utils.DensityUtils
import live.kotlin.code.ui.thai_lottery.GameTabAdapter
import live.kotlin.code.entity.LiveRoomGameData
import net.jalvovia.HttpRequestHelper
import com.lzy.okgo.OkGo

class GameCenterDialogFragment(
        val roomId: Long
) : RoundedDialogFragment(R.layout.fragment_live_room_game_center, true), ActionSheetLayout {

    lateinit var viewPagerAdapter: GameTabAdapter
    lateinit var tabLayout: TabLayout
    lateinit var gameContainer: ViewPager2

    override fun onResume() {
        super.onResume()
        // Sets up the window on every resume with 240dp converted to pixels and a rounded
        // translucent background.
        ActionSheetLayout.ActionSheetWindow.setUpWindow(
                requireDialog(), DensityUtils.dp2px(requireContext(), 240f), R.drawable.shape_black_tran_radius_26
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.live_room_game_tab_layout)
        gameContainer = view.findViewById(R.id.live_room_game_container)

        // The adapter starts empty; pages are added only when the game list request succeeds.
        viewPagerAdapter = GameTabAdapter(requireActivity())
        gameContainer.adapter = viewPagerAdapter

        // The callback keeps a reference to this fragment so it can reach the adapter, tabs and
        // roomId when the response arrives.
        val httpCallback = GameListCallback(this).apply {
            setUrlTag("LabelsAndGameList")
        }
        val url = HttpRequestHelper.buildUrl(
                HttpRequestHelper.UrlType.GET_WAY, "/center-client/center/game/getLiveLabelsAndGameList"
        )
        val headers = HttpRequestHelper.buildHeaders()
        // The request is tagged with an empty string.
        val request = OkGo.get<List<LiveRoomGameData>>(url).tag("")
        request.headers(headers)
        request.execute(httpCallback)
    }

    /**
     * Only delegates to the parent, so window sizing is unchanged.
     */
    override fun setWindow(dialog: Dialog, width: Int, height: Int) {
        super.setWindow(dialog, width, height)
    }
}
