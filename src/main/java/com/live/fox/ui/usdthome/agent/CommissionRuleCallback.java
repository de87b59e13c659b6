/*
 * Builds the commission rule screen from the server's DlRuleBean when the code is 0 and the bean
 * is present. It replaces the rule table in the adapter, writes the active-recharge threshold,
 * assembles a plain description from string resources and formatted percentages, and renders a
 * parent and grandparent fee explanation, part of it as HTML with both percentages in red. The
 * same two percentages also feed a worked example whose amounts are computed here.
 */
package com.live.fox.ui.usdthome.agent;

import android.text.Html;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.DlRuleBean;
import com.live.fox.utils.ClickUtils;
import format.MoneyFormatter;

import java.util.List;

public final class CommissionRuleCallback extends JsonCallback<DlRuleBean> {
    public final YjRuleActivity activity;

    public CommissionRuleCallback(YjRuleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String message, DlRuleBean data) {
        if (code == 0 && data != null) {
            List<DlRuleBean.CommissionPercentListBean> ruleList = data.commissionPercentList;
            // A null list leaves the adapter's previous rows in place, while the texts below are
            // still updated.
            if (ruleList != null) {
                activity.yiRuleAdapter.setNewData(ruleList);
            }
            activity.tv_dlrule_hynum.setText(activity.getResources().getString(R.string.tongjinrulea1) + ClickUtils.toIntegerString("" + data.activeRecharge));

            String des = "\n" + String.format(activity.getString(R.string.yongjinrulea2), "DemoStream") + "\n\n"
                    + activity.getString(R.string.yongjinrulea3) + "\n\n"
                    + activity.getString(R.string.yongjinrulea4) + MoneyFormatter.format(data.baseFeePercent) + activity.getString(R.string.yongjinrulea5) + MoneyFormatter.format(data.userBonusPercent)
                    + activity.getString(R.string.yongjinrulea6) + MoneyFormatter.format(data.serviceFeePercent) + activity.getString(R.string.yongjinrulea7) + "\n\n"
                    + activity.getString(R.string.yongjinrulea8) + "\n\n"
                    + activity.getString(R.string.yongjinrulea9) + "\n\n"
                    + activity.getString(R.string.yongjinrulea10);
            activity.tv_dlrule_des1.setText(des);

            String line1 = activity.getResources().getString(R.string.newdes1) + "\n";
            // This string is HTML so the two fee percentages render in red once passed through
            // Html.fromHtml below.
            String line2 = String.format(activity.getResources().getString(R.string.newdes2), "DemoStream") + "<font color='#ff0000'>" + ClickUtils.toIntegerString(data.parentFeePercent) + "%</font>" + activity.getResources().getString(R.string.newdes3) + activity.getResources().getString(R.string.newdes4) + "<font color='#ff0000'>" + ClickUtils.toIntegerString(data.grandFeePercent) + "%</font>";

            String parentValue = data.parentFeePercent;
            // Multiplying by 10000 and dividing by 100 gives that percentage of 10000; a
            // parentFeePercent that toIntegerString turns into "5" gives 5 * 10000 / 100 = 500.
            // Integer.valueOf throws NumberFormatException when the string is not a whole number.
            long parentLong = Integer.valueOf(ClickUtils.toIntegerString(parentValue)).intValue() * 10000L / 100L;
            String grandValue = data.grandFeePercent;
            long grandLong = Integer.valueOf(ClickUtils.toIntegerString(grandValue)).intValue() * 10000L / 100L;

            // newdes7 and newdes9 each get the integer percent, a literal "%" and the computed
            // amount, and newdes10 gets both amounts and their sum; with 5 and 2 that is 500, 200
            // and 700.
            String line3 = "\n\n" + activity.getResources().getString(R.string.newdes5)
                    + "\n" + activity.getResources().getString(R.string.newdes6)
                    + "\n" + String.format(activity.getResources().getString(R.string.newdes7), Integer.valueOf(ClickUtils.toIntegerString(data.parentFeePercent)), "%", ClickUtils.formatNumber(parentLong))
                    + "\n" + activity.getResources().getString(R.string.newdes8)
                    + "\n" + String.format(activity.getResources().getString(R.string.newdes9), Integer.valueOf(ClickUtils.toIntegerString(data.grandFeePercent)), "%", ClickUtils.formatNumber(grandLong))
                    + "\n" + String.format(activity.getResources().getString(R.string.newdes10), ClickUtils.formatNumber(parentLong), ClickUtils.formatNumber(grandLong), ClickUtils.formatNumber(parentLong + grandLong));

            // Only line2 goes through Html.fromHtml; line1 and line3 are set as plain text.
            activity.tv_dlrule_desxia.setText(line1);
            activity.tv_dlrule_desxia2.setText(Html.fromHtml(line2));
            activity.tv_dlrule_desxia3.setText(line3);
        }
    }
}
