/*
 * Posts the given parameters as JSON to the payment agent list endpoint, and hands the response to
 * the list callback.
 */
package app.lottery;

import api.ApiConfig;

import com.live.fox.common.ListCallback;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

import app.presenter.BaseDataHandler;

public final class AgentListRequest extends BaseDataHandler {
    @Override
    public final void bindData(ListCallback listCallback, HashMap hashMap) {
        HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/order/pay/agent/list", hashMap, listCallback);
    }
}
