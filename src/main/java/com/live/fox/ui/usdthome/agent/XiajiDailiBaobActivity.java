/*
 * Shows a paged list of lower-level agent commission reports for one month, filterable by member
 * id and parent id. On creation it asks the server for the report months; the first month becomes
 * selectedMonth and triggers loadReport, while tapping the time row fetches the months again to
 * fill a picker. loadReport posts month, uid, page and filters, then either replaces the adapter
 * data (refresh) or appends to it (load more), updates the total-fee label and ends load-more once
 * a page has fewer than 10 rows. Clicks on the title's right image, the clear icons, the time row,
 * submit and reset all go through onClick.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActivityActionListener;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.data.entity.xusdt.DlbbBean;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import com.live.fox.utils.AdapterEmptyUtil;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import format.MoneyFormatter;
import net.jalvovia.HttpRequestHelper;
import pickerconfig.PickerConfig;
import pickerview.OptionPickerPopup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lower-level agent reports — list below-agent commission reports.
 */
public class XiajiDailiBaobActivity extends BaseTitleActivity implements View.OnClickListener {
    public LinearLayout filterPanel;
    public EditText userIdInput;
    public ImageView clearUserIdButton;
    public EditText parentIdInput;
    public ImageView clearParentIdButton;
    public RelativeLayout timeLayout;
    public TextView timeView;
    public Button submitButton;
    public Button resetButton;
    public TextView startDateView;
    public TextView endDateView;
    public TextView totalFeeView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Page number sent as "page"; loadReport copies it into a local when building the request, so
     * a later change does not affect a request already sent.
     */
    public int pageIndex = 0;
    /**
     * Starts true, so the first tap on the title's right image hides filterPanel.
     */
    public boolean filterVisible = true;
    public XiadlbbAdapter reportAdapter;
    public OptionPickerPopup<String> monthPicker;
    /**
     * Month sent as "month"; empty until a month is chosen, and loadReportMonths sets it from the
     * first returned month or, when none come back, the current month.
     */
    public String selectedMonth = "";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Initializes the view, binds UI components, and sets up listeners.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaji_daili_baob);
        initViews();
        titleText.setText(getResources().getString(R.string.xiajidlbb));
        rightNeiImage.setVisibility(View.VISIBLE);
        rightNeiImage.setBackgroundResource(R.drawable.shllop);

        filterPanel = findViewById(R.id.ll_myhy_top);
        userIdInput = findViewById(R.id.et_top_userid);
        clearUserIdButton = findViewById(R.id.iv_top_hyid);
        parentIdInput = findViewById(R.id.et_top_userid1);
        clearParentIdButton = findViewById(R.id.iv_top_hyid1);
        timeLayout = findViewById(R.id.rl_top_time);
        timeView = findViewById(R.id.tv_top_time);
        submitButton = findViewById(R.id.bt_top_submit);
        resetButton = findViewById(R.id.bt_top_chingzhi1);
        RelativeLayout startDateLayout = findViewById(R.id.rl_tzjl_startdate);
        startDateView = findViewById(R.id.tv_tzjl_startdate);
        FrameLayout startTimeLayout = findViewById(R.id.fl_starttime);
        RelativeLayout endDateLayout = findViewById(R.id.rl_tzjl_enddate);
        endDateView = findViewById(R.id.tv_tzjl_enddate);
        FrameLayout endTimeLayout = findViewById(R.id.fl_endtime);
        totalFeeView = findViewById(R.id.tv_dlbb_all);
        refreshLayout = findViewById(R.id.refresh_hybb);

        recyclerView = findViewById(R.id.rcl_hybb);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reportAdapter = new XiadlbbAdapter();
        recyclerView.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(new com.google.android.exoplayer2.analytics.j_2(this, 15));

        refreshLayout.setOnRefreshListener(new com.google.android.exoplayer2.analytics.j_2(this, 10));
        refreshLayout.setOnLoadMoreListener(new ActivityActionListener(this, 17));
        rightNeiImage.setOnClickListener(this);
        clearUserIdButton.setOnClickListener(this);
        clearParentIdButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // Fetches the months without opening the picker, so the first returned month becomes the
        // report month and its first page loads.
        loadReportMonths(false);
    }

    /**
     * Loads available months for agent commission reports.
     *
     * @param openPicker
     *            If true, shows the month picker dialog; otherwise,
     *            automatically selects the first month and loads the report.
     */
    public final void loadReportMonths(boolean openPicker) {
        // Without a logged-in user no request is sent and the list stays empty; getUser() below is
        // only reached when logged in.
        if (!UserManager.getInstance().isLogin()) return;
        String uid = String.valueOf(UserManager.getInstance().getUser().getUid());
        JsonCallback<java.util.List<String>> callback = new JsonCallback<java.util.List<String>>() {
            @Override
            public void onSuccess(int code, String msg, java.util.List<String> data) {
                // A non-zero code is dropped here: no toast, no picker and no report load.
                if (code == 0) {
                    if (data != null && data.size() > 0) {
                        // A new picker is built from the fresh month list on every open, and
                        // ReportOptionListener is given the same list that fills it.
                        if (openPicker) {
                            ReportOptionListener listener = new ReportOptionListener(XiajiDailiBaobActivity.this, data);
                            PickerConfig pickerOptions = new PickerConfig(1);
                            pickerOptions.context = XiajiDailiBaobActivity.this;
                            pickerOptions.optionsSelectListener = listener;
                            pickerOptions.submitText = getString(R.string.picker_view_submit_text);
                            pickerOptions.cancelText = getString(R.string.picker_view_cancel_text);
                            monthPicker = new OptionPickerPopup<>(pickerOptions);
                            monthPicker.setOptions(data);
                            monthPicker.show();
                        } else {
                            // This passes refresh=false, so the first page is appended with
                            // addData, finishLoadMore is called, and both filter ids are sent as
                            // empty strings.
                            timeView.setText(data.get(0));
                            selectedMonth = data.get(0);
                            loadReport(false, false);
                        }
                    } else {
                        // With no months returned, the current month in yyyy-MM form is used; on
                        // startup this loads a refresh with whatever the filter inputs hold, while
                        // from the time row it only shows an empty-data toast.
                        selectedMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
                        if (!openPicker) {
                            loadReport(true, false);
                        }
                        else {
                            ToastUtils.show(getString(R.string.empty_data));
                        }
                    }
                }
            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryProxyBelowReportMonth");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", uid);
        HttpRequestHelper.postJson("", url, params, callback);
    }

    /**
     * Loads below-agent commission report data with filtering and pagination.
     */
    public final void loadReport(boolean refresh, boolean showEmpty) {
        String month = selectedMonth;
        String uid = "" + UserManager.getInstance().getUser().getUid();
        int pageNo = pageIndex;
        // The member-id and parent-id filters are sent only on a refresh; a load-more page always
        // sends both as empty strings.
        String selectedHyId = refresh ? userIdInput.getText().toString() : "";
        String zsyid = refresh ? parentIdInput.getText().toString() : "";
        JsonCallback<DlbbBean> callback = new JsonCallback<DlbbBean>() {
            @Override
            public void onSuccess(int code, String msg, DlbbBean bean) {
                if (code == 0) {
                    // The label is rebuilt on every successful response, refresh or load-more,
                    // from the resource prefix plus bean.totalBelowFee formatted by
                    // MoneyFormatter.
                    totalFeeView.setText(getResources().getString(R.string.zongyongjinfenhceng) + MoneyFormatter.format("" + bean.totalBelowFee));
                    List<DlbbBean.ProxyBelowReportListBean> reportList = bean.proxyBelowReportList;
                    if (refresh) {
                        refreshLayout.finishRefresh();
                        // A refresh turns load-more back on, since an earlier short page may have
                        // ended it through finishLoadMoreWithNoMoreData.
                        refreshLayout.setEnableLoadMore(true);
                        // A null or empty first page shows the adapter's empty view instead of
                        // replacing the data.
                        if (reportList == null || reportList.size() == 0) {
                            AdapterEmptyUtil.showEmptyView(recyclerView, reportAdapter);
                        } else {
                            reportAdapter.setNewData(reportList);
                        }
                    }
                    else {
                        refreshLayout.finishLoadMore();
                        // A null page appends nothing, but the load-more spinner has still been
                        // closed above.
                        if (reportList != null) {
                            reportAdapter.addData(reportList);
                        }
                    }
                    // Pages hold 10 rows (see pageSize), so 0 to 9 rows means the end: 7 rows
                    // marks no more data, exactly 10 keeps load-more open, and a null list does
                    // not end it.
                    if (reportList != null && reportList.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // In this file only the submit button passes showEmpty as true, so the
                    // automatic loads never toast on an empty result.
                    if ((reportList == null || reportList.size() == 0) && showEmpty) {
                        ToastUtils.show(getString(R.string.empty_data));
                    }
                }
                else {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    }
                    else {
                        refreshLayout.finishLoadMore();
                        // A failed load-more lowers pageIndex by one so the same page number can
                        // be requested again; a failed refresh leaves it unchanged.
                        pageIndex--;
                    }
                    ToastUtils.show(msg);
                }
            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxyBelow/queryProxyBelowReport");
        HashMap params = new HashMap();
        params.put("month", month);
        params.put("uid", uid);
        params.put("page", pageNo);
        params.put("pageSize", 10);
        params.put("belowUid", selectedHyId);
        params.put("parentUid", zsyid);

        HttpRequestHelper.postJson("", url, params, callback);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_right_nei:
                if (filterVisible) {
                    filterPanel.setVisibility(View.GONE);
                }
                else {
                    filterPanel.setVisibility(View.VISIBLE);
                }
                filterVisible = !filterVisible;
                break;
            case R.id.iv_top_hyid:
                userIdInput.setText("");
                break;
            case R.id.iv_top_hyid1:
                parentIdInput.setText("");
                break;
            case R.id.rl_top_time:
                // A tap while the month picker is showing is ignored, so no second month request
                // or picker is created on top of it.
                if (monthPicker != null && monthPicker.isShowing()) {
                    return;
                }
                loadReportMonths(true);
                break;
            case R.id.bt_top_submit:
                // Submit needs a month label or a member id; the parent-id field alone is not
                // enough. It then refreshes with the filters and allows the empty-data toast.
                if ( timeView.getText().toString().equals("") && userIdInput.getText().toString().equals("")) {
                    ToastUtils.show(getString(R.string.identification));
                    return;
                }
                loadReport(true, true);
                break;
            case R.id.bt_top_chingzhi1:
                // Reset only clears the inputs and the month label; selectedMonth and the list
                // keep their values until the next load.
                userIdInput.setText("");
                parentIdInput.setText("");
                timeView.setText("");
                break;
            default:
                break;
        }
    }
}
