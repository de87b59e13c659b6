/*
 * Fills the member-detail screen from a detail response. It always hides the loading indicator
 * first, and ignores the response if the activity is finishing, the code is nonzero or the data is
 * null.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.HyDetailBean;
import com.live.fox.utils.DateUtils;

import format.MoneyFormatter;

public final class HuiyuanDetailCallback extends JsonCallback<HyDetailBean> {

    public final HuiyuanDetailActivity activity;

    public HuiyuanDetailCallback(HuiyuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, HyDetailBean data) {
        activity.dismissLoading();
        // The loading indicator is already dismissed above, so even an ignored response never
        // leaves it spinning.
        if (activity.isFinishing() || code != 0 || data == null) return;
        // The `"" +` prefix turns numeric fields into strings, so numbers are never passed to
        // setText as resource ids.
        activity.uidText.setText("" + data.uid);
        activity.nicknameText.setText(data.nickname);
        activity.levelText.setText("" + data.userLevel);
        activity.rechargeNumText.setText("" + data.rechargeNum);
        // Amounts are converted to strings before MoneyFormatter formats them for display.
        activity.rechargeAmountText.setText(MoneyFormatter.format("" + data.rechargeAmount));
        activity.withdrawNumText.setText("" + data.withdrawNum);
        activity.withdrawAmountText.setText(MoneyFormatter.format("" + data.withdrawAmount));
        activity.createTimeText.setText("" + DateUtils.formatTime(data.gmtCreate));
        activity.lastLoginText.setText("" + DateUtils.formatTime(data.lastLoginTime));
        // A null proxy URL leaves proxyUrlText holding whatever text it already had.
        if (data.proxyUrl != null) {
            activity.proxyUrlText.setText("" + data.proxyUrl);
        }
    }
}
