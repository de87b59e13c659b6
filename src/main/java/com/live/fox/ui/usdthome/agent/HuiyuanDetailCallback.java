package com.live.fox.ui.usdthome.agent;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.HyDetailBean;
import com.live.fox.utils.DateUtils;

import format.MoneyFormatter;

/**
 * Fills the member detail screen from one HyDetailBean response.
 */
public final class HuiyuanDetailCallback extends JsonCallback<HyDetailBean> {

    public final HuiyuanDetailActivity activity;

    public HuiyuanDetailCallback(HuiyuanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, HyDetailBean data) {
        HuiyuanDetailActivity a = activity;
        // Loading is dismissed before the checks, so the indicator also goes away on a nonzero
        // code, a null body or a finishing activity.
        a.dismissLoading();
        if (a.isFinishing() || code != 0 || data == null) return;
        a.uidText.setText("" + data.uid);
        a.nicknameText.setText(data.nickname);
        a.levelText.setText("" + data.userLevel);
        a.rechargeNumText.setText("" + data.rechargeNum);
        a.rechargeAmountText.setText(MoneyFormatter.format("" + data.rechargeAmount));
        a.withdrawNumText.setText("" + data.withdrawNum);
        a.withdrawAmountText.setText(MoneyFormatter.format("" + data.withdrawAmount));
        a.createTimeText.setText("" + DateUtils.formatTime(data.gmtCreate));
        a.lastLoginText.setText("" + DateUtils.formatTime(data.lastLoginTime));
        // proxyUrl is written only when present; a null leaves the view as it was instead of
        // showing the text "null".
        if (data.proxyUrl != null) {
            a.proxyUrlText.setText("" + data.proxyUrl);
        }
    }
}
