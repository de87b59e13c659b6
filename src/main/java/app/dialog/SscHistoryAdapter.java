/*
 * Binds each lottery history entry to an item_history_ssc row, filling five number views from the
 * result list and hiding the five others, numf to numj.
 */
package app.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;

import java.util.ArrayList;
import java.util.List;

public final class SscHistoryAdapter extends BaseQuickAdapter {
    public SscHistoryAdapter(ArrayList<LsResult> list) {
        super(R.layout.item_history_ssc, list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        LsResult data = (LsResult) item;
        helper.setText(R.id.tv_qihao, data.getExpect());
        List<Integer> numbers = data.getLotteryResult();
        // Needs at least five entries. String concatenation turns a null entry into the text
        // "null" instead of throwing.
        helper.setText(R.id.numa, numbers.get(0) + "");
        helper.setText(R.id.numb, numbers.get(1) + "");
        helper.setText(R.id.numc, numbers.get(2) + "");
        helper.setText(R.id.numd, numbers.get(3) + "");
        helper.setText(R.id.nume, numbers.get(4) + "");
        // Hidden on every bind so that only the five filled views show.
        helper.setVisible(R.id.numf, false);
        helper.setVisible(R.id.numg, false);
        helper.setVisible(R.id.numh, false);
        helper.setVisible(R.id.numi, false);
        helper.setVisible(R.id.numj, false);
    }
}
