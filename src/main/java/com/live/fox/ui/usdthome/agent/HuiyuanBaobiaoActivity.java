/*
 * Shows an agent's member report by month. At start, the list of report months is fetched and the
 * first entry becomes the selected month and is loaded. The month row fetches the months again and
 * opens a picker instead. The submit button reloads the first page with an empty-data toast.
 * Paging state lives in page and selectedMonth, which the listener classes also receive through
 * the activity.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.data.entity.xusdt.HybbBean;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.live.fox.utils.AdapterEmptyUtil;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;
import pickerconfig.PickerConfig;
import pickerview.OptionPickerPopup;

import java.util.HashMap;
import java.util.List;

/** The members' report of a month (deposits, withdrawals, bets per member); the month row picks the month, a row opens the member. */
public class HuiyuanBaobiaoActivity extends BaseTitleActivity implements View.OnClickListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HybbAdapter adapter;
    public TextView timeView;
    /**
     * Stays empty until a months request returns a non-empty list.
     */
    public String selectedMonth = "";
    /**
     * Sent as the page number; the submit button resets it to 0 before a refresh.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_baobiao);
        initViews();
        titleText.setText(getString(R.string.agent_member_report));
        timeView = findViewById(R.id.tv_top_time);
        refreshLayout = findViewById(R.id.refresh_hybb);
        recyclerView = findViewById(R.id.rcl_hybb);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HybbAdapter();
        recyclerView.setAdapter(adapter);
        MemberListListener listListener = new MemberListListener(this);
        adapter.setOnItemClickListener(listListener);
        refreshLayout.setOnLoadMoreListener(listListener);
        refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));
        findViewById(R.id.rl_top_time).setOnClickListener(this);
        findViewById(R.id.bt_top_submit).setOnClickListener(this);
        // Passes false, so the first entry is taken without opening the picker.
        loadMonths(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_top_time) {
            loadMonths(true);
        } else {
            // A refresh starts again from page 0, and showEmpty is true so the user is told when
            // nothing came back.
            page = 0;
            loadData(true, true);
        }
    }

    /** The months with reports: opens the picker, or takes the latest and loads it. */
    public void loadMonths(boolean openPicker) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UserManager.getInstance().getUser().getUid());
        HttpRequestHelper.postJson("", UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryProxyBelowReportMonth"), params,
                new JsonCallback<List<String>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<String> months) {
                        // A failed or empty answer does nothing: no picker opens and the selected
                        // month stays as it was.
                        if (code != 0 || months == null || months.isEmpty()) return;
                        if (openPicker) {
                            PickerConfig options = new PickerConfig(1);
                            options.context = HuiyuanBaobiaoActivity.this;
                            options.optionsSelectListener = new MemberPeriodListener(HuiyuanBaobiaoActivity.this, months);
                            options.submitText = getString(R.string.picker_view_submit_text);
                            options.cancelText = getString(R.string.picker_view_cancel_text);
                            OptionPickerPopup<String> picker = new OptionPickerPopup<>(options);
                            picker.setOptions(months);
                            picker.show();
                        } else {
                            selectedMonth = months.get(0);
                            timeView.setText(selectedMonth);
                            // The start-up load passes showEmpty as false, so an empty month shows
                            // the empty view without a toast.
                            loadData(true, false);
                        }
                    }
                });
    }

    /** Loads page `page` (10 rows) of the selected month's report. */
    public void loadData(boolean refresh, boolean showEmpty) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UserManager.getInstance().getUser().getUid());
        params.put("month", selectedMonth);
        params.put("page", page);
        params.put("pageSize", 10);
        HttpRequestHelper.postJson("", UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryBelowUserReport"), params,
                new JsonCallback<List<HybbBean>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<HybbBean> list) {
                        if (code != 0) {
                            // Each failure closes the running refresh or load-more indicator. A
                            // failed load-more also lowers page by one, while a failed refresh
                            // leaves it unchanged.
                            if (refresh) refreshLayout.finishRefresh(); else { refreshLayout.finishLoadMore(); page--; }
                            ToastUtils.show(msg);
                            return;
                        }
                        if (refresh) {
                            refreshLayout.finishRefresh();
                            // An empty first page shows the adapter's empty view; the toast
                            // appears only when showEmpty was passed.
                            if (list == null || list.isEmpty()) {
                                AdapterEmptyUtil.showEmptyView(recyclerView, adapter);
                                if (showEmpty) ToastUtils.show(getString(R.string.empty_data));
                            }
                            adapter.setNewData(list);
                        } else {
                            refreshLayout.finishLoadMore();
                            if (list != null) adapter.addData(list);
                        }
                        // Fewer than 10 rows ends paging; for example, 7 rows stops load-more,
                        // while exactly 10 keeps it open. A null list leaves it open.
                        if (list != null && list.size() < 10) refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }
}
