/*
 * Lists an anchor's live sessions page by page for a date range taken from two text fields, both
 * set to today at the start. The query button and the first load fetch page 0 as a refresh, while
 * load more fetches the next page. loadRecords checks the range, builds the request and passes the
 * answer to LiveRecordLoadCallback. The expanded-row list is created here and handed to
 * LiveRecordAdapter, so the activity and the adapter work on the same list.
 */
package com.live.fox.ui.mine.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.callback.DispatchListener;

/**
 * An anchor's live sessions ("uid" extra) between two chosen days: totals of time, profit, gifts
 * and lottery turnover, and the sessions, which expand on a tap.
 */
public class ZblbActivity extends BaseHeadActivity {
    public TextView totalTimeText, totalProfitText, totalGiftText, totalCpText, fromText, toText;
    public SmartRefreshLayout refreshLayout;
    public LiveRecordAdapter adapter;
    /** Positions of the expanded rows, as decimal strings. */
    public final ArrayList<String> expandedPositions = new ArrayList<>();
    /**
     * Both date texts are written in this day-month-year pattern and loadRecords parses them back
     * with it, so the displayed text is the query input.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    private long uid;
    private int page;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zbjl);
        setTitleWithPadding(getString(R.string.anchor_list), true);
        uid = getIntent().getLongExtra("uid", 0);
        totalTimeText = findViewById(R.id.tv_total_time);
        totalProfitText = findViewById(R.id.tv_money);
        totalGiftText = findViewById(R.id.tv_gift);
        totalCpText = findViewById(R.id.tv_cp);
        fromText = findViewById(R.id.tv_from);
        toText = findViewById(R.id.tv_to);
        refreshLayout = findViewById(R.id.refresh_merge_smart_layout);
        RecyclerView recyclerView = findViewById(R.id.refresh_merge_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveRecordAdapter(this, expandedPositions, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DispatchListener(this, 8));
        // Pull to refresh is disabled: a new result set comes only from the query button, and
        // further pages only from load more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // page is raised before the request; loadRecords lowers it again if it refuses the
            // range.
            page++;
            loadRecords(false);
        });

        String today = DateUtils.formatTime(System.currentTimeMillis(), dateFormat);
        fromText.setText(today);
        toText.setText(today);
        fromText.setOnClickListener(v -> pickDate(fromText));
        toText.setOnClickListener(v -> pickDate(toText));
        findViewById(R.id.tv_cx).setOnClickListener(v -> {
            page = 0;
            loadRecords(true);
        });
        loadRecords(true);
    }

    private void pickDate(TextView target) {
        // The picker opens on today's date, and setMaxDate rules out any day after now. The chosen
        // date goes to a DatePickerListener bound to the tapped text.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(target, 1),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /** Sessions of the chosen days (the "to" day included); at most 30 days. */
    public final void loadRecords(boolean refresh) {
        String from = fromText.getText().toString(), to = toText.getText().toString();
        // The span is counted from the two texts, and a span of 30 or more days is refused with a
        // toast.
        if (Integer.parseInt(DateUtils.daysBetween(from, to, dateFormat)) >= 30) {
            ToastUtils.show(getString(R.string.tips_data_30));
            // On a refused load more, page is restored and the footer's loading is finished so the
            // user can retry. A refused refresh changes nothing.
            if (!refresh) {
                page--;
                refreshLayout.finishLoadMore();
            }
            return;
        }
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", uid);
        params.put("startTime", DateUtils.parseMillis(from, dateFormat));
        // 86,400,000 ms is one day, so endTime falls 24 hours after the parsed "to" date. For
        // example, with both texts on today, the query covers today's parsed time up to 24 hours
        // later.
        params.put("endTime", DateUtils.parseMillis(to, dateFormat) + 86_400_000L);
        params.put("page", page);
        // A new query gives new rows, so no earlier row stays expanded.
        if (refresh) expandedPositions.clear();
        showLoadingView();
        // LiveRecordLoadCallback receives the refresh flag along with the activity.
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/StartRecordTotalList"),
                params, new LiveRecordLoadCallback(this, refresh));
    }
}
