/*
 * Fills the commission report screen from the server's YjbbBean. On code 0 it keeps the bean in
 * the activity, writes each amount through MoneyFormatter and each count as plain text into the
 * activity's views, and colors and labels the payout status; any other code leaves every view as
 * it was.
 */
package com.live.fox.ui.usdthome.agent;

import android.graphics.Color;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.YjbbBean;
import com.live.fox.utils.ClickUtils;
import format.MoneyFormatter;

public final class CommissionReportCallback extends JsonCallback<YjbbBean> {
    public final YongjinBbActivity activity;

    public CommissionReportCallback(YongjinBbActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String message, YjbbBean data) {
        if (code == 0) {
            activity.report = data;
            // Numeric fields become strings by concatenation with "" before formatting, while
            // belowTotalFee is passed to the formatter directly.
            activity.commissionView.setText(MoneyFormatter.format(data.commission + ""));
            activity.newCommissionView.setText(MoneyFormatter.format(data.belowTotalFee));
            // The rate is shown as an integer string with a percent sign appended, so a
            // commissionPercent that toIntegerString turns into "30" shows as "30%".
            activity.commissionRateView.setText(ClickUtils.toIntegerString(data.commissionPercent + "") + "%");
            activity.memberCommissionView.setText(data.activeNum + "");
            activity.newMembersView.setText(data.addUserNum + "");
            activity.depositBalanceView.setText(MoneyFormatter.format(data.justifyNetWin + ""));
            activity.remainingCommissionView.setText(MoneyFormatter.format(data.lastMonthBalance + ""));
            activity.balanceView.setText(MoneyFormatter.format(data.netWin + ""));
            activity.companyBalanceView.setText(MoneyFormatter.format(data.companyProfit + ""));
            activity.platformFeeView.setText(MoneyFormatter.format(data.platformFee + ""));
            activity.accountAdjustView.setText(MoneyFormatter.format(data.accountAdjustment + ""));
            activity.memberDepositView.setText(MoneyFormatter.format(data.totalRecharge + ""));
            activity.memberWithdrawView.setText(MoneyFormatter.format(data.totalWithdraw + ""));
            activity.memberBalanceView.setText(MoneyFormatter.format(data.totalBalance + ""));
            activity.newMemberCountView.setText(data.firstRechargeNum + "");
            activity.newMemberAmountView.setText(MoneyFormatter.format(data.firstRechargeMoney + ""));
            activity.agreementView.setText(MoneyFormatter.format(data.transferNextMonth + ""));
            activity.actualCommissionView.setText(MoneyFormatter.format(data.actualCommission + ""));

            // Status 0 shows in red, 1 in green and 2 in dark grey, each with its own fixed label;
            // any other value leaves statusView's text and color from the previous load.
            int status = data.status;
            if (status == 0) {
                activity.statusView.setTextColor(Color.parseColor("#ff0000"));
                activity.statusView.setText("Chưa phát");
            } else if (status == 1) {
                activity.statusView.setTextColor(Color.parseColor("#00ff00"));
                activity.statusView.setText("Đã phát");
            } else if (status == 2) {
                activity.statusView.setTextColor(Color.parseColor("#333333"));
                activity.statusView.setText("Chưa kết toán");
            }
        }
    }
}
