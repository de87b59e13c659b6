package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;
import com.tencent.liteav.sdkcommon.m_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one LsResult per row. The draw list must hold at least 27 entries (indices 0–26), or get()
 * throws IndexOutOfBoundsException.
 */
public final class LotteryHistoryAdapter extends BaseQuickAdapter {

    public static final int ITEM_TYPE;

    static {
        ITEM_TYPE = 0;
    }

    public LotteryHistoryAdapter(ArrayList data) {
        super(R.layout.item_history_hn, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        LsResult result = (LsResult) item;
        holder.setText(R.id.tv_qihao, result.getExpect());

        LinearLayout llblow = holder.getView(R.id.llblow);
        // The detail block is hidden on every bind, so a recycled row never shows another row's
        // expanded state.
        llblow.setVisibility(View.GONE);

        LinearLayout llup = holder.getView(R.id.llup);
        ImageView iv_hn = holder.getView(R.id.iv_hn);

        List<Integer> resultList = result.getLotteryResult();
        // Indices 0–3 are shown as plain numbers, for example 5 becomes "5".
        holder.setText(R.id.numa, String.valueOf(resultList.get(0)));
        holder.setText(R.id.numb, String.valueOf(resultList.get(1)));
        holder.setText(R.id.numc, String.valueOf(resultList.get(2)));

        // Indices 3–22 are written in order through one shared StringBuilder, which each call
        // passes on to the next.
        StringBuilder nums = m_2.h(holder, R.id.numd, String.valueOf(resultList.get(3)));
        nums = m_2.h(holder, R.id.tvg4, m_2.g(resultList, 4, nums, ""));
        nums = m_2.h(holder, R.id.tvg5, m_2.g(resultList, 5, nums, ""));
        nums = m_2.h(holder, R.id.tvg6, m_2.g(resultList, 6, nums, ""));
        nums = m_2.h(holder, R.id.tvg7, m_2.g(resultList, 7, nums, ""));
        nums = m_2.h(holder, R.id.tvg8, m_2.g(resultList, 8, nums, ""));
        nums = m_2.h(holder, R.id.tvg9, m_2.g(resultList, 9, nums, ""));
        nums = m_2.h(holder, R.id.tvg10, m_2.g(resultList, 10, nums, ""));
        nums = m_2.h(holder, R.id.tvg11, m_2.g(resultList, 11, nums, ""));
        nums = m_2.h(holder, R.id.tvg12, m_2.g(resultList, 12, nums, ""));
        nums = m_2.h(holder, R.id.tvg13, m_2.g(resultList, 13, nums, ""));
        nums = m_2.h(holder, R.id.tvg14, m_2.g(resultList, 14, nums, ""));
        nums = m_2.h(holder, R.id.tvg15, m_2.g(resultList, 15, nums, ""));
        nums = m_2.h(holder, R.id.tvg16, m_2.g(resultList, 16, nums, ""));
        nums = m_2.h(holder, R.id.tvg17, m_2.g(resultList, 17, nums, ""));
        nums = m_2.h(holder, R.id.tvg18, m_2.g(resultList, 18, nums, ""));
        nums = m_2.h(holder, R.id.tvg19, m_2.g(resultList, 19, nums, ""));
        nums = m_2.h(holder, R.id.tvg20, m_2.g(resultList, 20, nums, ""));
        nums = m_2.h(holder, R.id.tvg21, m_2.g(resultList, 21, nums, ""));
        holder.setText(R.id.tvg22, m_2.g(resultList, 22, nums, ""));
        // Indices 23–26 are zero-padded when below 10, so 7 becomes "07". Null or two-digit values
        // go through m_2.g instead, for example 12 stays "12".
        String str23 = resultList.get(23) != null && ((Integer) resultList.get(23)).intValue() < 10 ? "0" + resultList.get(23) : m_2.g(resultList, 23, new StringBuilder(), "");
        holder.setText(R.id.tvg23, str23);
        String str24 = resultList.get(24) != null && ((Integer) resultList.get(24)).intValue() < 10 ? "0" + resultList.get(24) : m_2.g(resultList, 24, new StringBuilder(), "");
        holder.setText(R.id.tvg24, str24);
        String str25 = resultList.get(25) != null && ((Integer) resultList.get(25)).intValue() < 10 ? "0" + resultList.get(25) : m_2.g(resultList, 25, new StringBuilder(), "");
        holder.setText(R.id.tvg25, str25);
        String str26 = resultList.get(26) != null && ((Integer) resultList.get(26)).intValue() < 10 ? "0" + resultList.get(26) : m_2.g(resultList, 26, new StringBuilder(), "");
        holder.setText(R.id.tvg26, str26);

        // The click listener on llup receives llblow and iv_hn.
        llup.setOnClickListener(new com.google.android.material.snackbar.a_2(4, llblow, iv_hn));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
