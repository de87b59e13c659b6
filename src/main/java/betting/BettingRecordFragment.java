/*
 * Lists one user's bets on one lottery, filtered by the tab's award status, in a pull-to-refresh
 * list. onCreateView reads the arguments set by newInstance, builds the row adapter and starts the
 * first load. loadRecords posts the query for the current page and then either replaces the rows
 * (refresh) or appends them (load more). Both paths share the page counter, which is stepped back
 * when a load more fails.
 */
package betting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.BetResult;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;
import java.util.List;

import format.MoneyFormatter;

/**
 * One tab of a user's bets on one lottery: recordType 0 all, 1 not drawn, 2 lost, 3 won, 4 draws
 * (awardStatus 0, 2, 1 and 3). Pull to refresh, load more by pages of 20; a bet opens its detail.
 */
public class BettingRecordFragment extends BaseFragment {
    /**
     * Indexed by recordType, so recordType must lie in 0 to 4; the value -1 means no awardStatus
     * parameter is sent.
     */
    private static final int[] AWARD_STATUS = {-1, 0, 2, 1, 3};

    /**
     * Starts at 0 and is raised before each load more.
     */
    public int page;
    public int recordType;
    private long uid;
    private String lotteryName;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<BetResult, BaseViewHolder> adapter;

    public static BettingRecordFragment newInstance(int recordType, long uid, String lotteryName, int type) {
        BettingRecordFragment fragment = new BettingRecordFragment();
        Bundle args = new Bundle();
        args.putInt("recordType", recordType);
        args.putLong("uid", uid);
        args.putString("lotteryName", lotteryName);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recycle_view_with_refresh, container, false);
        recordType = requireArguments().getInt("recordType");
        uid = requireArguments().getLong("uid");
        lotteryName = requireArguments().getString("lotteryName");
        refreshLayout = rootView.findViewById(R.id.refresh_merge_smart_layout);
        RecyclerView list = rootView.findViewById(R.id.refresh_merge_recycler_view);
        adapter = new BaseQuickAdapter<BetResult, BaseViewHolder>(R.layout.item_bet_record) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, BetResult item) {
                helper.setText(R.id.tv_name, item.getLotteryName() + "  " + item.getExpect());
                helper.setText(R.id.tv_time, DateUtils.formatTime(item.getCreateTime()));
                helper.setText(R.id.tv_money, MoneyFormatter.format(item.getBetAmount()));
                int status = item.getAwardStatus();
                // Status 0 shows not drawn, 1 shows the won label plus the real profit, 2 shows
                // failed, and any other value shows the draw label.
                helper.setText(R.id.tv_content, status == 0 ? getString(R.string.weikaijiang)
                        : status == 1 ? getString(R.string.zhongjiang) + " " + MoneyFormatter.format(item.getRealProfitAmount())
                        : status == 2 ? getString(R.string.shibai) : getString(R.string.heju));
            }
        };
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 9));
        refreshLayout.setOnRefreshListener(new com.google.android.exoplayer2.analytics.j_2(this, 4));
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Raised first so the request asks for the next page.
            page++;
            loadRecords(recordType, false);
        });
        loadRecords(recordType, true);
        return rootView;
    }

    public final void loadRecords(int recordType, boolean refresh) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", uid);
        params.put("lotteryName", lotteryName);
        params.put("page", page);
        // Example: recordType 0 reads -1 and sends no filter; recordType 3 sends awardStatus 1,
        // the won bets.
        if (AWARD_STATUS[recordType] >= 0) params.put("awardStatus", AWARD_STATUS[recordType]);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/lottery-client/lottery/getBetRecord"), params,
                new JsonCallback<List<BetResult>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<BetResult> data) {
                        // Both indicators are ended because either a refresh or a load more may be
                        // waiting on this reply.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (code != 0 || data == null) {
                            // A failed load more steps the page back, so the next attempt asks for
                            // the same page again.
                            if (!refresh) page--;
                            showError(msg);
                            return;
                        }
                        if (refresh) {
                            // A refresh replaces all rows, and an empty first page also shows the
                            // empty view.
                            adapter.setNewInstance(data);
                            if (data.isEmpty()) showEmptyView(getString(R.string.empty_data));
                        } else {
                            adapter.addData(data);
                        }
                        // A page shorter than 20 rows is taken as the last one: 20 rows keep load
                        // more on, 7 rows end it.
                        if (data.size() < 20) refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }
}
