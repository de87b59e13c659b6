/*
 * Binds each history row to its issue number and hands the drawn values, together with four result
 * views, to CpFactory.showSeDie for display.
 */
package app.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.cp.CpFactory;

import java.util.ArrayList;

public final class HistorySdAdapter extends BaseQuickAdapter<LsResult, BaseViewHolder> {

    public HistorySdAdapter(ArrayList<LsResult> data) {
        super(R.layout.item_history_sd, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, LsResult item) {

        holder.setText(R.id.tv_qihao, item.getExpect());
        CpFactory.showSeDie(item.getLotteryResult(), holder.getView(R.id.numa), holder.getView(R.id.numb), holder.getView(R.id.numc), holder.getView(R.id.numd));
    }
}
