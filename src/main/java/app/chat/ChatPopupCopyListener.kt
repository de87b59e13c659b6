package app.chat

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialog.LotteryHistoryDialog
import app.dialog.LotteryHistoryDialogFragment
import app.dialog.TipDialog
import com.live.fox.data.entity.cp.GetLotteryPowerBean
import com.live.fox.ui.dialog.lottery.FCartDialogFragment
import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment
import app.home.PromoteListFragment
import app.notice.AnchorListCallback
import app.notice.LiveRoomListFragment
import com.live.fox.LiveLotteryFragment
import com.live.fox.ui.live.PlayLiveActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import net.jalvovia.AgentApi
import popup.ChatPopupMenu

/** Shared listener: [kind] selects the job and what [owner] is. */
class ChatPopupCopyListener(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) : TipDialog.TipDialogListener, OnRefreshListener, OnLoadMoreListener, ActivityResultCallback<ActivityResult>,
    ChatPopupMenu.OnPopupItemClickListener, FCartDialogFragment.BetListener {

    /** The dice game's bet is placed: its cells are unticked and the slip emptied. */
    override fun onBetPlaced() {
        val dialog = owner as SeDieGameDialogFragment
        for (i in dialog.betItemViews.indices) {
            (dialog.betItemViews[i].tag as GetLotteryPowerBean).setCheck(false)
            dialog.refreshBetItem(i)
        }
    }

    /** The viewer agrees to go to the anchor's live room. */
    override fun onAction(dialog: TipDialog) {
        val fragment = owner as LiveLotteryFragment
        dialog.dismiss()
        PlayLiveActivity.start(fragment.requireActivity(), fragment.anchorInfo)
    }

    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        (owner as PromoteListFragment).loadPromoteList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (kind) {
            18 -> {
                val fragment = owner as LotteryHistoryDialogFragment
                fragment.page++
                fragment.loadHistory(false)
            }
            else -> {
                val dialog = owner as LotteryHistoryDialog
                dialog.page++
                dialog.loadHistory(false)
            }
        }
    }

    /** Back from a live room: the list is asked for again and keeps its scroll position. */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = owner as LiveRoomListFragment
        fragment.layoutState = fragment.recyclerView.layoutManager?.onSaveInstanceState()
        AgentApi.getLiveList(fragment.liveType, AnchorListCallback(fragment, fragment.liveType))
    }

    /** The chat screen's message menu: item 0 recalls the letter, item 1 copies its text. */
    override fun onPopupItemClick(anchorView: android.view.View?, position: Int, item: Int) {
        val activity = owner as com.live.fox.ui.honelive.ChatActivity
        if (item == 0) activity.recallLetter(position) else activity.copyLetter(position)
    }
}
