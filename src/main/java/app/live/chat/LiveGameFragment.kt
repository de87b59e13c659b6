/*
 * Shows one live-room game: initView reads the game and the room id from the arguments and binds a
 * fragment-scoped LiveGameViewModel, which initData then fills.
 */
package app.live.chat

import com.live.fox.R
import com.live.fox.databinding.LayoutRecyclerViewNewBinding
import live.kotlin.code.base.BaseFragment
import live.kotlin.code.entity.LiveRoomGameData
import live.kotlin.code.viewmodel.LiveGameViewModel

class LiveGameFragment : BaseFragment<LayoutRecyclerViewNewBinding>(R.layout.layout_recycler_view_new) {
    lateinit var mViewModel: LiveGameViewModel
    lateinit var liveGame: LiveRoomGameData
    override fun initData() {
        // Both branches read lateinit fields that initView sets. Category "20000" asks the view
        // model for lottery data, and any other category passes the game's own list.
        if (liveGame.categoryId != "20000") {
            mViewModel.initData(liveGame, liveGame.list)
        } else {
            mViewModel.requestLotteryData(liveGame)
        }
    }

    override fun initView() {
        val args = arguments
        liveGame = args?.getSerializable("gameData") as LiveRoomGameData
        val roomId = args?.getLong("roomId",0)
        mViewModel = ofScopeFragment(LiveGameViewModel::class.java)
        binding.viewModel = mViewModel
        addLoadingObserve(mViewModel)
        mViewModel.roomID = roomId ?: 0L
        mViewModel.liveGame = liveGame
    }
}
