/*
 * The fragment builds its own bottom-anchored dialog window, then its view wires a
 * SmartRefreshLayout and a RecyclerView of bet rows. The page field is the shared cursor:
 * load-more increments it before calling loadData(false). loadData reads page into the request,
 * takes it back on a failed load-more, and replaces or appends adapter rows depending on the
 * refresh flag. A short page tells the layout that nothing more remains.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.BetResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;

import java.util.List;

import app.callback.DispatchListener;
import format.MoneyFormatter;

/**
 * Bottom sheet of the user's lottery bets, newest first, 20 a page: pull to refresh, scroll for
 * more; a bet opens its result dialog.
 */
public class RefreshableTabFragment extends DialogFragment {
    /**
     * Zero-based page number sent with each request; as an int field it starts at 0.
     */
    public int page;
    public SmartRefreshLayout refreshLayout;
    public BaseQuickAdapter<BetResult, BaseViewHolder> adapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogDefault);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and content height, with the bottom gravity below, make the window a sheet
        // along the screen's lower edge; the edited attributes take effect when written back at
        // the end.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cplist, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.tzjl);
        refreshLayout = view.findViewById(R.id.refresh_merge_smart_layout);
        RecyclerView list = view.findViewById(R.id.refresh_merge_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BaseQuickAdapter<BetResult, BaseViewHolder>(R.layout.item_bet_record) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, BetResult item) {
                helper.setText(R.id.tv_name, item.getNickName() + "  " + item.getExpect());
                helper.setText(R.id.tv_time, DateUtils.formatTime(item.getCreateTime()));
                helper.setText(R.id.tv_money, MoneyFormatter.format(item.getBetAmount()));
                // Status 0 shows the weikaijiang string, 1 the zhongjiang string plus the real
                // profit as money, 2 the shibai string, and any other value the heju string.
                int status = item.getAwardStatus();
                helper.setText(R.id.tv_content, status == 0 ? getString(R.string.weikaijiang)
                        : status == 1 ? getString(R.string.zhongjiang) + " " + MoneyFormatter.format(item.getRealProfitAmount())
                        : status == 2 ? getString(R.string.shibai) : getString(R.string.heju));
            }
        };
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new j_2(this, 3));
        refreshLayout.setOnRefreshListener(new DispatchListener(this, 19));
        // Load-more advances the page first, so the request asks for the next page; loadData
        // undoes this if that request fails.
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            loadData(false);
        });
        // The first load runs as a refresh with page still 0, filling the list as soon as the view
        // is created.
        loadData(true);
        return view;
    }

    public final void loadData(boolean refresh) {
        java.util.HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("page", page);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/lottery-client/lottery/getBetRecord"), params,
                new JsonCallback<List<BetResult>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<BetResult> data) {
                        // A reply arriving after the fragment has left its activity is dropped
                        // before it touches the views or looks up strings.
                        if (!isAdded()) return;
                        // Both indicators are stopped whatever kind of load this was, so one
                        // callback serves refresh and load-more alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (code != 0 || data == null) {
                            ToastUtils.show(msg);
                            // A failed load-more rolls the page back, so the next scroll requests
                            // the same page again; a failed refresh leaves the page as it is.
                            if (!refresh) page--;
                            return;
                        }
                        // A refresh replaces all rows, while a later page is appended after them.
                        if (refresh) adapter.setList(data);
                        else adapter.addData(data);
                        // Fewer than 20 rows marks the end: with 45 bets, pages 0 and 1 return 20
                        // each and page 2 returns 5, which turns load-more off.
                        if (data.size() < 20) refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }
}
