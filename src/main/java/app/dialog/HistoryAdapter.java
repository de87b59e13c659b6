/*
 * Binds each lottery draw result to a history row, showing the issue number from getExpect and ten
 * drawn numbers as text.
 */
package app.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends BaseQuickAdapter<LsResult, BaseViewHolder> {
    /**
     * Rows are laid out with item_history_ssc and start from the given list.
     */
    public HistoryAdapter(ArrayList<LsResult> data) {
        super(R.layout.item_history_ssc, data);
    }
    @Override
    public void convert(BaseViewHolder helper, LsResult item) {
        helper.setText(R.id.tv_qihao, item.getExpect());
        // Each row expects at least ten numbers. Entries 0 to 9 go to the views numa through numj
        // in order. A shorter list makes get throw IndexOutOfBoundsException, and any extra
        // entries are ignored.
        List<Integer> lotteryResult = item.getLotteryResult();
        helper.setText(R.id.numa, String.valueOf(lotteryResult.get(0)));
        helper.setText(R.id.numb, String.valueOf(lotteryResult.get(1)));
        helper.setText(R.id.numc, String.valueOf(lotteryResult.get(2)));
        helper.setText(R.id.numd, String.valueOf(lotteryResult.get(3)));
        helper.setText(R.id.nume, String.valueOf(lotteryResult.get(4)));
        helper.setText(R.id.numf, String.valueOf(lotteryResult.get(5)));
        helper.setText(R.id.numg, String.valueOf(lotteryResult.get(6)));
        helper.setText(R.id.numh, String.valueOf(lotteryResult.get(7)));
        helper.setText(R.id.numi, String.valueOf(lotteryResult.get(8)));
        helper.setText(R.id.numj, String.valueOf(lotteryResult.get(9)));
    }
}
