/*
 * Shows the app promotion URL on TuiGuangToolActivity when the response code is zero and the URL
 * is non-null. Otherwise the label keeps its current text.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.TuiGuangBean;

public final class TuiGuangToolCallback extends JsonCallback<TuiGuangBean> {

    public final TuiGuangToolActivity activity;

    public TuiGuangToolCallback(TuiGuangToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, TuiGuangBean userAgentInfoBean) {
        if (code != 0) return;
        if (userAgentInfoBean.proxyUrlApp != null) {
            activity.tvTgAppurl.setText("" + userAgentInfoBean.proxyUrlApp);
        }
    }
}
