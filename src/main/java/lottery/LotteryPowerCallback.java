/*
 * Stores the returned plays on the fragment and rebuilds the bet grid from scratch. The grid and
 * both view lists are cleared first. Each play then gets an inflated, tagged cell, whose cell and
 * odds views are appended at the play's index.
 */
package lottery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.GetLotteryPowerBean;
import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment;

import java.util.List;

/** The dice game's plays with their odds: one tappable cell each, the first four the main plays. */
public final class LotteryPowerCallback extends JsonCallback<List<GetLotteryPowerBean>> {
    private final SeDieGameDialogFragment fragment;
    private final View root;

    public LotteryPowerCallback(SeDieGameDialogFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void onSuccess(int code, String msg, List<GetLotteryPowerBean> data) {
        // The reply may come after the dialog has closed, and nothing is touched then.
        if (!fragment.isAdded()) return;
        if (code != 0 || data == null) {
            fragment.showToastTip(false, msg);
            return;
        }
        fragment.lotteryPowers = data;
        ViewGroup grid = root.findViewById(R.id.sedie_bet_grid);
        // Clearing all three on each reload keeps index i of both lists pointing at play i.
        grid.removeAllViews();
        fragment.betItemViews.clear();
        fragment.bonusViews.clear();
        for (int i = 0; i < data.size(); i++) {
            GetLotteryPowerBean play = data.get(i);
            View cell = LayoutInflater.from(root.getContext()).inflate(R.layout.item_sedie_bet, grid, false);
            cell.setTag(play);
            ((TextView) cell.findViewById(R.id.sedie_bet_name)).setText(play.getPlayName());
            TextView odds = cell.findViewById(R.id.sedie_bet_odds);
            odds.setText(play.getLines());
            // A final copy of the loop index for the lambda.
            int index = i;
            cell.setOnClickListener(v -> {
                // While isClosedWithTip returns true, a tap changes nothing.
                if (fragment.isClosedWithTip()) return;
                play.setCheck(!play.isCheck());
                fragment.refreshBetItem(index);
            });
            grid.addView(cell);
            fragment.betItemViews.add(cell);
            fragment.bonusViews.add(odds);
            // Both lists already hold this cell, so index i exists when the fragment redraws it.
            fragment.refreshBetItem(i);
        }
    }
}
