/*
 * Lists the members below the current agent, ten per request, in a pull-to-refresh list. onCreate
 * wires the views and listeners, presets the range to the last month and asks for the first page
 * without dates. Submitting turns the date filter on and reloads from page 0. loadData posts the
 * query and MyHuiyuanCallback receives the answer. The two calendars are shared by the date
 * labels, the wheel pickers built by the static prepare methods and the request, and each picker
 * is bounded by the other calendar.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jalvovia.HttpRequestHelper;
import pickerconfig.PickerConfig;
import pickerview.DateWheelPicker;
import pickerview.OptionPopupHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/** The agent's members (users registered under the agent), filtered by id and joining dates; a row opens its detail. */
public class MyHuiyuanActivity extends BaseTitleActivity implements View.OnClickListener {
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public MyHuiyuanAdapter listAdapter;
    /**
     * Both calendars are handed to the pickers as their selection and bounds, and loadData reads
     * them directly when it builds the request.
     */
    public final Calendar startCal = Calendar.getInstance();
    public final Calendar endCal = Calendar.getInstance();
    public TextView startDateText;
    public TextView endDateText;
    public TextView timeRangeText;
    public EditText userIdInput;
    public FrameLayout startPickerView;
    public FrameLayout endPickerView;
    public OptionPopupHelper startPopup;
    public OptionPopupHelper timeRangePopup;
    public RelativeLayout startDateLayout;
    public RelativeLayout timeRangeLayout;
    /**
     * Sent as "page" with each request; submit resets it to 0 so a filtered query starts from the
     * first page.
     */
    public int pageIndex = 0;
    /** Set by submit: the joining dates are sent from then on. */
    public boolean timeFilterActive = false;

    /**
     * Builds a new SimpleDateFormat on each call, in the default locale and time zone; it only
     * feeds the labels, while the request sends milliseconds.
     */
    public final String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Builds the start-date wheel in container, up to the end date. */
    public static void prepareStartPicker(MyHuiyuanActivity a, FrameLayout container) {
        // Calendar months are zero-based, so set(1970, 0, 1) is the first of January; the time of
        // day stays as getInstance returned it.
        Calendar min = Calendar.getInstance();
        min.set(1970, 0, 1);
        a.startPopup = new DateWheelPicker(a.pickerConfig(container, a.startCal, min, a.endCal, new MyHuiyuanListListener(a)));
    }

    /** Builds the end-date wheel in container, from the start date to now. */
    public static void prepareEndPicker(MyHuiyuanActivity a, FrameLayout container) {
        // The end wheel is bounded below by startCal and above by a Calendar taken at this moment,
        // so no end date after today can be picked.
        a.timeRangePopup = new DateWheelPicker(a.pickerConfig(container, a.endCal, a.startCal, Calendar.getInstance(), new MyHuiyuanDateLoadListener(a)));
    }

    private PickerConfig pickerConfig(FrameLayout container, Calendar selected, Calendar from, Calendar to, timepicker.TimeSelectListener listener) {
        PickerConfig options = new PickerConfig(2);
        options.context = this;
        options.layoutRes = R.layout.pickerview_custom_time;
        options.changeListener = listener;
        options.selectedDate = selected;
        options.rangeStart = from;
        options.rangeEnd = to;
        options.container = container;
        options.isDialog = false;
        return options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_huiyuan);
        initViews();
        titleText.setText(getString(R.string.agent_members));
        userIdInput = findViewById(R.id.et_top_userid);
        timeRangeLayout = findViewById(R.id.rl_top_time);
        timeRangeText = findViewById(R.id.tv_top_time);
        startDateLayout = findViewById(R.id.rl_tzjl_startdate);
        startDateText = findViewById(R.id.tv_tzjl_startdate);
        startPickerView = findViewById(R.id.fl_starttime);
        endDateText = findViewById(R.id.tv_tzjl_enddate);
        endPickerView = findViewById(R.id.fl_endtime);
        refreshLayout = findViewById(R.id.refresh_myhuiyuan);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        RecyclerView recycler = findViewById(R.id.rcl_myhuiyuan);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new MyHuiyuanAdapter();
        recycler.setAdapter(listAdapter);
        // One listener object serves both row taps and pull-to-refresh.
        MyHuiyuanListListener listListener = new MyHuiyuanListListener(this);
        listAdapter.setOnItemClickListener(listListener);
        refreshLayout.setOnRefreshListener(listListener);
        refreshLayout.setOnLoadMoreListener(new MyHuiyuanDateLoadListener(this));
        startDateLayout.setOnClickListener(new MyHuiyuanEndPanelToggleListener(this));
        findViewById(R.id.rl_tzjl_enddate).setOnClickListener(new MyHuiyuanPanelToggleListener(this));
        findViewById(R.id.bt_top_submit).setOnClickListener(this);
        // Moves the start back one month from now. Calendar.add clamps the day, so the 31st of a
        // month whose previous month has 30 days becomes the 30th. endCal stays at the current
        // moment.
        startCal.add(Calendar.MONTH, -1);
        startDateText.setText(formatDate(startCal.getTime()));
        endDateText.setText(formatDate(endCal.getTime()));
        timeRangeText.setText(formatDate(startCal.getTime()) + "~" + formatDate(endCal.getTime()));
        // The first load sends no startTime or endTime because timeFilterActive is still false;
        // the labels show the default range, but it does not filter yet.
        loadData(true, false);
    }

    /** Submit: the id and the joining dates filter the list from its first page. */
    @Override
    public void onClick(View v) {
        // Nothing here clears the flag, so every later loadData call on this screen sends the
        // dates.
        timeFilterActive = true;
        pageIndex = 0;
        loadData(true, true);
    }

    /** Loads page pageIndex (10 rows) of the members. */
    public void loadData(boolean refresh, boolean filtered) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UserManager.getInstance().getUser().getUid());
        params.put("page", pageIndex);
        params.put("pageSize", 10);
        // Sent as typed on every page, with no trimming or check.
        params.put("belowUid", userIdInput.getText().toString());
        if (timeFilterActive) {
            // These are the calendars' epoch milliseconds, which include their time of day and not
            // just the dates shown on the labels.
            params.put("startTime", startCal.getTimeInMillis());
            params.put("endTime", endCal.getTimeInMillis());
        }
        HttpRequestHelper.postJson("", UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryBelowUserList"), params,
                new MyHuiyuanCallback(this));
    }
}
