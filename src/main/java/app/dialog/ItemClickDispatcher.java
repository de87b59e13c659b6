/*
 * Routes item taps from three different lists through one listener, with kind deciding how target
 * and adapter are cast. Kind 0 is a PkRankDialog rank list, 1 is RankListFragment titles, and any
 * other value is the hot-game list handled through HotGameClickHandler. The tapped row is looked
 * up in the adapter given to the constructor, not in the one passed to onItemClick, so both must
 * refer to the same list.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.live.fox.R;
import com.live.fox.data.entity.RankConfigBean;
import com.live.fox.data.entity.xusdt.HotSonbean;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.rank.rank2.PkRanksAdapter;
import com.live.fox.ui.rank.rank2.RanTitlesAdapter;
import com.live.fox.ui.usdthome.HotGameSedAdapter;
import com.live.fox.utils.ClickUtils;
import app.hotgame.HotGameClickHandler;
import app.rank.RankListFragment;
import util.ViewUtils;

public final class ItemClickDispatcher implements OnItemClickListener {

    public final int kind;
    public final Object target;
    public final BaseQuickAdapter adapter;

    public ItemClickDispatcher(final Object target, final BaseQuickAdapter adapter, int kind) {
        this.kind = kind;
        this.target = target;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        int currentKind = this.kind;
        BaseQuickAdapter boundAdapter = this.adapter;

        switch (currentKind) {
            case 0: {
                PkRankDialog dialog = (PkRankDialog) this.target;
                PkRanksAdapter adapter2 = (PkRanksAdapter) boundAdapter;
                int defaultValue = PkRankDialog.defaultValue;
                // A rank row reaches the dialog's listener only when the tap is not a fast repeat
                // and the row's rankHidden is 0. dialog.listener must be set by then, since it is
                // called without a check.
                if (!ClickUtils.isFastClick() && adapter2.getData().get(position).getRankHidden() == 0) {
                    dialog.listener.onRankClick(adapter2.getData().get(position));
                }
                return;
            }
            case 1: {
                RankListFragment fragment = (RankListFragment) this.target;
                RanTitlesAdapter titlesAdapter = (RanTitlesAdapter) boundAdapter;
                int i = RankListFragment.selectedIndex;
                fragment.resetSelection();
                // Selection is single: every child is unchecked before the tapped one is checked.
                // The whole title list is then redrawn, and the fragment reloads data for the new
                // selectedPosition.
                for (RankConfigBean.ChildrenDTO children : fragment.children) {
                    children.setCheck(false);
                }
                fragment.children.get(position).setCheck(true);
                titlesAdapter.notifyDataSetChanged();
                fragment.selectedPosition = position;
                fragment.initData();
                return;
            }
            default: {
                HotGameClickHandler handler = (HotGameClickHandler) this.target;
                HotGameSedAdapter sedAdapter = (HotGameSedAdapter) boundAdapter;
                // A game starts only for a tap that is not a repeat on rcl_cs_hotgame and a logged-in
                // user. Otherwise the tap is ignored.
                if (!ViewUtils.isFastClick(R.id.rcl_cs_hotgame)) {
                    if (UserManager.getInstance().isLoggedIn(handler.hotGameAdapter.getContext())) {
                        // Type, name and gameId are all read from the same HotSonbean at position
                        // in the second-level adapter's data.
                        handler.hotGameAdapter.startGame(((HotSonbean) sedAdapter.getData().get(position)).type,
                                ((HotSonbean) sedAdapter.getData().get(position)).name,
                                ((HotSonbean) sedAdapter.getData().get(position)).gameId);
                    }
                }
            }
        }
    }
}
