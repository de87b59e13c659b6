/*
 * Binds each lottery history row: it sets the issue number and paints the first three drawn values
 * as dot backgrounds through the owning dialog's setDotBackground.
 */
package app.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;

import java.util.ArrayList;
import java.util.List;

public final class HistoryKsAdapter extends BaseQuickAdapter<LsResult, BaseViewHolder> {

    /**
     * Owner used only for its value-to-drawable mapping.
     */
    public final LotteryHistoryDialogFragment2 historyFragment;

    public HistoryKsAdapter(LotteryHistoryDialogFragment2 historyDialogFragment, ArrayList<LsResult> data) {
        super(R.layout.item_history_ks, data);
        this.historyFragment = historyDialogFragment;
    }

    @Override
    public final void convert(BaseViewHolder holder, LsResult item) {

        holder.setText(R.id.tv_qihao, item.getExpect());

        TextView dot01 = holder.getView(R.id.dot01);
        TextView dot02 = holder.getView(R.id.dot02);
        TextView dot03 = holder.getView(R.id.dot03);

        // Only indexes 0 to 2 reach a dot: with results [2, 5, 6], dot01 gets the dot02 drawable,
        // dot02 gets dot05 and dot03 gets dot06, and any fourth value is ignored.
        List<Integer> lotteryResults = item.getLotteryResult();
        for (int i = 0; i < lotteryResults.size(); i++) {
            LotteryHistoryDialogFragment2 d = this.historyFragment;
            if (i == 0) {
                int lotteryResult = lotteryResults.get(i);
                d.setDotBackground(dot01, lotteryResult);
            } else if (i == 1) {
                int lotteryResult = lotteryResults.get(i);
                d.setDotBackground(dot02, lotteryResult);
            } else if (i == 2) {
                int lotteryResult = lotteryResults.get(i);
                d.setDotBackground(dot03, lotteryResult);
            }
        }
    }
}
