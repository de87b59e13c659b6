/*
 * Shows the agent's commission summary and routes its buttons to the agent screens. onCreate finds
 * the summary views and sends every id in ENTRIES to the shared onClick. onResume reloads the
 * summary on each return, and UserAgentInfoCallback receives it. onClick opens one screen per id,
 * toggles the total's visibility, or opens the records menu, whose two items also come back to
 * onClick and fall into its last branch.
 */
package com.live.fox.ui.usdthome.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.ClickUtils;

import java.util.HashMap;

import net.jalvovia.HttpRequestHelper;

/** The agent's hub: commission figures of this month and the agent's reports, tools and money. */
public class UserAgentActivity extends BaseHeadActivity {
    /** What the records menu was closed with. */
    public static int dismissCode;
    public long proxyId;
    /**
     * Starts at "0", so opening withdraw or exchange before anything sets it passes "0".
     */
    public String totalCommissionValue = "0";
    /**
     * Tells whether the total is shown in full or as "****"; the eye entry flips it.
     */
    public boolean showAmount = true;
    public TextView totalCommissionText;
    public TextView currentMonthCommissionText;
    public TextView currentMonthCompanyProfitText;
    public TextView currentMonthActiveNumText;
    public TextView currentCommissionPercentText;
    public TextView currentMonthAddUserNumText;
    public TextView currentMonthFirstRechargeNumText;
    public TextView addTotalBelowText;
    public PopupWindow recordsPopup;

    /**
     * Each id here gets this activity as its click listener. The two records-menu items are added
     * in showRecordsMenu, and only those reach the last branch of onClick.
     */
    private static final int[] ENTRIES = {R.id.agent_eye, R.id.agent_report, R.id.agent_rules, R.id.agent_below,
            R.id.agent_below_report, R.id.agent_members, R.id.agent_member_report, R.id.agent_promote, R.id.agent_withdraw, R.id.agent_exchange, R.id.agent_records};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agent);
        setTitleWithPadding(getString(R.string.agent_centre), true);
        totalCommissionText = findViewById(R.id.agent_total_commission);
        currentMonthCommissionText = findViewById(R.id.agent_month_commission);
        currentMonthCompanyProfitText = findViewById(R.id.agent_month_profit);
        currentMonthActiveNumText = findViewById(R.id.agent_month_active);
        currentCommissionPercentText = findViewById(R.id.agent_commission_percent);
        currentMonthAddUserNumText = findViewById(R.id.agent_month_new);
        currentMonthFirstRechargeNumText = findViewById(R.id.agent_month_first_recharge);
        addTotalBelowText = findViewById(R.id.agent_total_below);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the figures refresh after coming back from any of the opened
        // screens.
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UrlBuilder.getUser().getUid());
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/proxy-client/proxy/queryProxyInfo"), params,
                new UserAgentInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Drops taps that isFastClick reports as too quick, so a double tap does not open a screen
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Strips thousands separators before the amount goes to the next screens, e.g. "1,234.50"
        // becomes "1234.50".
        String commission = totalCommissionValue.replace(",", "");
        if (id == R.id.agent_eye) {
            showAmount = !showAmount;
            // Only the label changes; totalCommissionValue keeps the real amount.
            totalCommissionText.setText(showAmount ? totalCommissionValue : "****");
        } else if (id == R.id.agent_report) {
            startActivity(new Intent(this, YongjinBbNewActivity.class));
        } else if (id == R.id.agent_rules) {
            startActivity(new Intent(this, YjRuleActivity.class));
        } else if (id == R.id.agent_below) {
            startActivity(new Intent(this, XiajiDailiActivity.class));
        } else if (id == R.id.agent_below_report) {
            startActivity(new Intent(this, XiajiDailiBaobActivity.class));
        } else if (id == R.id.agent_members) {
            startActivity(new Intent(this, MyHuiyuanActivity.class));
        } else if (id == R.id.agent_member_report) {
            startActivity(new Intent(this, HuiyuanBaobiaoActivity.class));
        } else if (id == R.id.agent_promote) {
            startActivity(new Intent(this, TuiGuangToolActivity.class));
        } else if (id == R.id.agent_withdraw) {
            startActivity(new Intent(this, AgentWithdrawActivity.class).putExtra("commission", commission));
        } else if (id == R.id.agent_exchange) {
            startActivity(new Intent(this, ProxyExchangeActivity.class).putExtra("commission", commission));
        } else if (id == R.id.agent_records) {
            showRecordsMenu(v);
        } else {
            // Only the two menu items reach this branch, and recordsPopup was created when that
            // menu opened. dismissCode is stored before dismiss, so it is already set when the
            // dismiss listener runs.
            dismissCode = id;
            recordsPopup.dismiss();
            // goldtype is 0 for the exchange item and 1 for the withdraw item.
            startActivity(new Intent(this, QvkuanRecordActivity.class).putExtra("goldtype", id == R.id.agent_records_exchange ? 0 : 1));
        }
    }

    private void showRecordsMenu(View anchor) {
        // Each tap inflates a new menu and builds a new PopupWindow that replaces recordsPopup.
        View menu = getLayoutInflater().inflate(R.layout.popup_agent_records, null);
        menu.findViewById(R.id.agent_records_exchange).setOnClickListener(this);
        menu.findViewById(R.id.agent_records_withdraw).setOnClickListener(this);
        recordsPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recordsPopup.setOnDismissListener(new UserAgentDismissListener());
        recordsPopup.showAsDropDown(anchor);
    }
}
