/*
 * Binds lottery history rows in one of two modes, chosen by the constructor used. With an owner
 * dialog, each row shows the issue number and three dice drawn by
 * LotteryHistoryDialog.setIconBackground. Without an owner, the row shows the issue number and 27
 * result values from indices 0 to 26. In that mode the lower area is hidden, and a click listener
 * built from that area and the icon is set on the upper row.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;

import java.util.ArrayList;
import java.util.List;

public final class LotteryHistoryAdapter extends BaseQuickAdapter {

    public static final int ITEM_TYPE;

    static {
        ITEM_TYPE = 0;
    }

    /** Set for LotteryHistoryDialog's fish-prawn-crab rows: the issue and its three dice as pictures. */
    private LotteryHistoryDialog owner;

    /**
     * Without an owner, convert takes the numbered-result path on the item_history_hn layout.
     */
    public LotteryHistoryAdapter(ArrayList data) {
        super(R.layout.item_history_hn, data);
    }

    /**
     * The owner both selects the dice path in convert and is passed to setIconBackground.
     */
    public LotteryHistoryAdapter(LotteryHistoryDialog owner, ArrayList data) {
        super(R.layout.item_history_ks, data);
        this.owner = owner;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Both paths set the issue number before anything else.
        LsResult result = (LsResult) item;
        holder.setText(R.id.tv_qihao, result.getExpect());
        if (owner != null) {
            // Entry i of the lottery result goes to the i-th dot view, so this path needs at least
            // three entries.
            int[] dice = {R.id.dot01, R.id.dot02, R.id.dot03};
            for (int i = 0; i < dice.length; i++) {
                LotteryHistoryDialog.setIconBackground(owner, holder.getView(dice[i]), result.getLotteryResult().get(i));
            }
            return;
        }

        LinearLayout llblow = holder.getView(R.id.llblow);
        // The lower area is hidden on every bind, so a recycled row drops whatever state it had
        // before.
        llblow.setVisibility(View.GONE);

        LinearLayout llup = holder.getView(R.id.llup);
        ImageView iv_hn = holder.getView(R.id.iv_hn);

        // Entries 0 through 26 are read by index, so this path needs at least 27 values; with
        // fewer, get throws IndexOutOfBoundsException.
        List<Integer> resultList = result.getLotteryResult();
        // Indices 0 to 2 fill the three top number views as plain text.
        holder.setText(R.id.numa, String.valueOf(resultList.get(0)));
        holder.setText(R.id.numb, String.valueOf(resultList.get(1)));
        holder.setText(R.id.numc, String.valueOf(resultList.get(2)));

        // Indices 3–22 are written as they are.
        holder.setText(R.id.numd, String.valueOf(resultList.get(3)));
        holder.setText(R.id.tvg4, resultList.get(4) + "");
        holder.setText(R.id.tvg5, resultList.get(5) + "");
        holder.setText(R.id.tvg6, resultList.get(6) + "");
        holder.setText(R.id.tvg7, resultList.get(7) + "");
        holder.setText(R.id.tvg8, resultList.get(8) + "");
        holder.setText(R.id.tvg9, resultList.get(9) + "");
        holder.setText(R.id.tvg10, resultList.get(10) + "");
        holder.setText(R.id.tvg11, resultList.get(11) + "");
        holder.setText(R.id.tvg12, resultList.get(12) + "");
        holder.setText(R.id.tvg13, resultList.get(13) + "");
        holder.setText(R.id.tvg14, resultList.get(14) + "");
        holder.setText(R.id.tvg15, resultList.get(15) + "");
        holder.setText(R.id.tvg16, resultList.get(16) + "");
        holder.setText(R.id.tvg17, resultList.get(17) + "");
        holder.setText(R.id.tvg18, resultList.get(18) + "");
        holder.setText(R.id.tvg19, resultList.get(19) + "");
        holder.setText(R.id.tvg20, resultList.get(20) + "");
        holder.setText(R.id.tvg21, resultList.get(21) + "");
        holder.setText(R.id.tvg22, resultList.get(22) + "");
        // Indices 23–26 are zero-padded when below 10, so 7 becomes "07". Null or two-digit values
        // are written as they are, for example 12 stays "12".
        String str23 = resultList.get(23) != null && ((Integer) resultList.get(23)).intValue() < 10 ? "0" + resultList.get(23) : resultList.get(23) + "";
        holder.setText(R.id.tvg23, str23);
        String str24 = resultList.get(24) != null && ((Integer) resultList.get(24)).intValue() < 10 ? "0" + resultList.get(24) : resultList.get(24) + "";
        holder.setText(R.id.tvg24, str24);
        String str25 = resultList.get(25) != null && ((Integer) resultList.get(25)).intValue() < 10 ? "0" + resultList.get(25) : resultList.get(25) + "";
        holder.setText(R.id.tvg25, str25);
        String str26 = resultList.get(26) != null && ((Integer) resultList.get(26)).intValue() < 10 ? "0" + resultList.get(26) : resultList.get(26) + "";
        holder.setText(R.id.tvg26, str26);

        // A new listener is built on each bind with this row's own lower area and icon.
        llup.setOnClickListener(new com.google.android.material.snackbar.a_2(4, llblow, iv_hn));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
