package com.live.fox.ui.usdthome.agent;

import android.annotation.SuppressLint;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.AgentInfoBean;

import format.MoneyFormatter;

public final class UserAgentInfoCallback extends JsonCallback<AgentInfoBean> {

    public final UserAgentActivity activity;

    public UserAgentInfoCallback(UserAgentActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int code, String msg, AgentInfoBean userAgentInfoBean) {
        // A nonzero code leaves every field untouched, including proxyId.
        if (code != 0) return;
        UserAgentActivity a = activity;

        // The formatted total is stored whatever showAmount is. Only the displayed text depends on
        // showAmount.
        a.totalCommissionValue = MoneyFormatter.format(String.valueOf(userAgentInfoBean.totalCommission));
        if (a.showAmount) {
            a.totalCommissionText.setText(MoneyFormatter.format(String.valueOf(userAgentInfoBean.totalCommission)));
        } else {
            // With showAmount false, the total is masked as "****".
            a.totalCommissionText.setText("****");
        }

        a.currentMonthCommissionText.setText(MoneyFormatter.format(String.valueOf(userAgentInfoBean.currentMonthCommission)));
        a.currentMonthCompanyProfitText.setText(MoneyFormatter.format(String.valueOf(userAgentInfoBean.currentMonthCompanyProfit)));
        a.currentMonthActiveNumText.setText(String.valueOf(userAgentInfoBean.currentMonthActiveNum));
        // The percent value is appended as it is; for example, 12 shows as "12%".
        a.currentCommissionPercentText.setText(userAgentInfoBean.currentCommissionPercent + "%");
        a.currentMonthAddUserNumText.setText(String.valueOf(userAgentInfoBean.currentMonthAddUserNum));
        a.currentMonthFirstRechargeNumText.setText(String.valueOf(userAgentInfoBean.currentMonthFirstRechargeNum));
        a.addTotalBelowText.setText(String.valueOf(userAgentInfoBean.addTotalBelow));
        a.proxyId = userAgentInfoBean.proxyId;
    }
}
