/*
 * Shows one month's commission report for the logged-in agent, with a month picker and links to
 * platform-fee and account-adjustment detail screens. On creation loadMonths fetches the months;
 * the first becomes selectedMonth and loadCommissionReport posts uid and month, handing the reply
 * to CommissionReportCallback with this activity. Tapping the time row fetches the months again to
 * fill a new picker. The two detail rows pass report to their screens under the "data" extra once
 * it is set.
 */
package com.live.fox.ui.usdthome.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.data.entity.xusdt.YjbbBean;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import net.jalvovia.HttpRequestHelper;
import pickerconfig.PickerConfig;
import pickerview.OptionPickerPopup;

import java.util.HashMap;
import java.util.List;

/**
 * Commission report for a selected month.
 */
public class YongjinBbActivity extends BaseTitleActivity implements View.OnClickListener {
    public RelativeLayout timeLayout;
    public TextView monthView;
    public TextView commissionView;
    public TextView newCommissionView;
    public TextView commissionRateView;
    public TextView memberCommissionView;
    public TextView newMembersView;
    public TextView depositBalanceView;
    public TextView remainingCommissionView;
    public TextView balanceView;
    public TextView companyBalanceView;
    public RelativeLayout platformFeeLayout;
    public RelativeLayout accountAdjustLayout;
    public TextView platformFeeView;
    public TextView accountAdjustView;
    public TextView memberDepositView;
    public TextView memberWithdrawView;
    public TextView memberBalanceView;
    public TextView newMemberCountView;
    public TextView newMemberAmountView;
    public TextView agreementView;
    public TextView actualCommissionView;
    public TextView statusView;
    /**
     * Built anew on each month fetch from the time row; onClick checks it to ignore taps while it
     * is open.
     */
    public OptionPickerPopup<String> monthPicker;
    /**
     * Month sent to the report query; empty until a month arrives, so an empty month list on the
     * first load sends an empty month.
     */
    public String selectedMonth = "";
    public static final int DEFAULT_INDEX = 0;
    /**
     * Both detail rows do nothing while this is null; it is public, so a callback holding this
     * activity can set it.
     */
    public YjbbBean report;

    /**
     * Initializes the view, binds UI components, and sets up listeners.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongjin_bb);
        initViews();
        titleText.setText(getResources().getString(R.string.yjbb));

        timeLayout = findViewById(R.id.rl_yjbb_time);
        monthView = findViewById(R.id.tv_yjbb_choose);
        commissionView = findViewById(R.id.tv_yjbb_yj);
        newCommissionView = findViewById(R.id.tv_yjbb_xjyjfc);
        commissionRateView = findViewById(R.id.tv_yjbb_yjbl);
        memberCommissionView = findViewById(R.id.tv_yjbb_yjhyhy);
        newMembersView = findViewById(R.id.tv_yjbb_xzhy);
        depositBalanceView = findViewById(R.id.tv_yjbb_czjsy);
        remainingCommissionView = findViewById(R.id.tv_yjbb_syjy);
        balanceView = findViewById(R.id.tv_yjbb_jsy);
        companyBalanceView = findViewById(R.id.tv_yjbb_gszsy);
        platformFeeLayout = findViewById(R.id.rl_yjbb_ptfy);
        accountAdjustLayout = findViewById(R.id.rl_yjbb_zhtz);
        platformFeeView = findViewById(R.id.tv_yjbb_ptfy);
        accountAdjustView = findViewById(R.id.tv_yjbb_zhtz);
        memberDepositView = findViewById(R.id.tv_yjbb_hyzck);
        memberWithdrawView = findViewById(R.id.tv_yjbb_hyzqk);
        memberBalanceView = findViewById(R.id.tv_yjbb_hyzye);
        newMemberCountView = findViewById(R.id.tv_yjbb_scrs);
        newMemberAmountView = findViewById(R.id.tv_yjbb_scje);
        agreementView = findViewById(R.id.tv_yjbb_jzxy);
        actualCommissionView = findViewById(R.id.tv_yjbb_sjpfyj);
        statusView = findViewById(R.id.tv_yjbb_zt);

        timeLayout.setOnClickListener(this);
        platformFeeLayout.setOnClickListener(this);
        accountAdjustLayout.setOnClickListener(this);

        // The first load runs without the picker: it takes the first month and loads its report.
        loadMonths(false);
    }

    /**
     * Loads available months for the commission report.
     *
     * @param openPicker
     *            If true, shows the month picker dialog; otherwise,
     *            automatically selects the first month and loads the report.
     */
    public final void loadMonths(boolean openPicker) {
        // uid is read when the request is built and sent alongside the base params from
        // buildParams().
        String uid = "" + UserManager.getInstance().getUser().getUid();
        JsonCallback<java.util.List<String>> callback = new JsonCallback<java.util.List<String>>() {
            @Override
            public void onSuccess(int code, String msg, java.util.List<String> months) {
                // A non-zero code does nothing: no report load and no toast.
                if (code == 0) {
                    if (months != null && months.size() > 0) {
                        if (openPicker) {
                            // CommissionPeriodListener is given the same months list that fills
                            // the picker.
                            CommissionPeriodListener listener = new CommissionPeriodListener(YongjinBbActivity.this, months);
                            PickerConfig pickerOptions = new PickerConfig(1);
                            pickerOptions.context = YongjinBbActivity.this;
                            pickerOptions.optionsSelectListener = listener;
                            pickerOptions.submitText = getString(R.string.picker_view_submit_text);
                            pickerOptions.cancelText = getString(R.string.picker_view_cancel_text);
                            monthPicker = new OptionPickerPopup<>(pickerOptions);
                            monthPicker.setOptions(months);
                            monthPicker.show();
                        } else {
                            // Automatically select the first month when loading initially
                            monthView.setText(months.get(0));
                            selectedMonth = months.get(0);
                            loadCommissionReport(YongjinBbActivity.this);
                        }
                    }
                    else{
                        // With no months, the report still loads using the current selectedMonth,
                        // empty on the first load; this also happens on picker opens, so tapping
                        // the time row then reloads instead of showing a picker.
                        loadCommissionReport(YongjinBbActivity.this);
                    }
                }
            }
        };
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxy/queryCommissionReportMonth");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", uid);
        HttpRequestHelper.postJson("", url, params, callback);
    }

    /**
     * Loads the commission report for the selected month.
     */
    public static void loadCommissionReport(YongjinBbActivity activity) {
        // Static and given the activity explicitly; it reads selectedMonth at call time, so the
        // month must be set before calling.
        String uid = String.valueOf(UserManager.getInstance().getUser().getUid());
        String month = activity.selectedMonth;
        CommissionReportCallback callback = new CommissionReportCallback(activity);
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/proxy-client/proxy/queryCommissionReport");
        // Starts from an empty map rather than buildParams(), so the body holds only uid and
        // month.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("month", month);
        HttpRequestHelper.postJson("", url, params, callback);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_yjbb_time:
                // Taps while the picker is open are ignored; otherwise the months are fetched
                // again and a new picker is built.
                if (monthPicker != null) {
                    if(monthPicker.isShowing())
                        return;
                }
                loadMonths(true);
                break;
            case R.id.rl_yjbb_ptfy:
                // With report null the tap is ignored; ZhanghuTiaozhengActivity reads it back with
                // getSerializableExtra under the same "data" key and uses its fields directly, so
                // this guard matters.
                if(report != null){
                    Intent intent = new Intent(YongjinBbActivity.this, PingtaiFyActivity.class);
                    intent.putExtra("data",report);
                    startActivity(intent);
                }
                break;
            case R.id.rl_yjbb_zhtz:
                if(report != null){
                    Intent intent = new Intent(YongjinBbActivity.this, ZhanghuTiaozhengActivity.class);
                    intent.putExtra("data",report);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
