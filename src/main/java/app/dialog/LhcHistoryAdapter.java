/*
 * Binds each lottery history entry to an item_history_lhc row. The draw number goes into tv_qihao,
 * the first seven results fill the seven number views, and the eighth value picks the background
 * colour of the last one.
 */
package app.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;

import java.util.ArrayList;
import java.util.List;

public final class LhcHistoryAdapter extends BaseQuickAdapter {
    public LhcHistoryAdapter(ArrayList<LsResult> list) {
        super(R.layout.item_history_lhc, list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so items arrive as Object and must be LsResult. Each result list
        // needs at least eight entries, or get throws.
        LsResult data = (LsResult) item;
        helper.setText(R.id.tv_qihao, data.getExpect());

        List<Integer> numbers = data.getLotteryResult();
        helper.setText(R.id.numa, String.valueOf(numbers.get(0)));
        helper.setText(R.id.numb, String.valueOf(numbers.get(1)));
        helper.setText(R.id.numc, String.valueOf(numbers.get(2)));
        helper.setText(R.id.numd, String.valueOf(numbers.get(3)));
        helper.setText(R.id.nume, String.valueOf(numbers.get(4)));
        helper.setText(R.id.numf, String.valueOf(numbers.get(5)));
        TextView textView1 = helper.getView(R.id.numg);
        textView1.setText(String.valueOf(numbers.get(6)));
        // Index 7 is unboxed for the comparison, so it must not be null. A value of 3 gives blue,
        // 2 gives green, and any other value, e.g. 1, gives red.
        if (3 == numbers.get(7)) {
            textView1.setBackgroundResource(R.drawable.prizer_num_bg_blue);
        } else if (2 == numbers.get(7)) {
            textView1.setBackgroundResource(R.drawable.prizer_num_bg_green);
        } else {
            textView1.setBackgroundResource(R.drawable.prizer_num_bg_red);
        }
    }
}
