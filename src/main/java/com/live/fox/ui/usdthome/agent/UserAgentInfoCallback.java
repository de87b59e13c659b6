/*
 * Fills the agent summary on UserAgentActivity from a zero-code response and ignores any other
 * code. Money values are formatted with MoneyFormatter. The commission percent gets a "%" suffix,
 * and proxyId is copied to the activity.
 */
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
        if (code != 0) return;

        // The formatted total is stored whatever showAmount is. The label shows that total only
        // when showAmount is true, and "****" otherwise.
        activity.totalCommissionValue = MoneyFormatter.format(String.valueOf(userAgentInfoBean.totalCommission));
        if (activity.showAmount) {
            activity.totalCommissionText.setText(MoneyFormatter.format(String.valueOf(userAgentInfoBean.totalCommission)));
        } else {
            activity.totalCommissionText.setText("****");
        }

        activity.currentMonthCommissionText.setText(MoneyFormatter.format(String.valueOf(userAgentInfoBean.currentMonthCommission)));
        activity.currentMonthCompanyProfitText.setText(MoneyFormatter.format(String.valueOf(userAgentInfoBean.currentMonthCompanyProfit)));
        activity.currentMonthActiveNumText.setText(String.valueOf(userAgentInfoBean.currentMonthActiveNum));
        // The percent is joined as given. For example, 12.5 becomes "12.5%".
        activity.currentCommissionPercentText.setText(userAgentInfoBean.currentCommissionPercent + "%");
        activity.currentMonthAddUserNumText.setText(String.valueOf(userAgentInfoBean.currentMonthAddUserNum));
        activity.currentMonthFirstRechargeNumText.setText(String.valueOf(userAgentInfoBean.currentMonthFirstRechargeNum));
        activity.addTotalBelowText.setText(String.valueOf(userAgentInfoBean.addTotalBelow));
        activity.proxyId = userAgentInfoBean.proxyId;
    }
}
