/*
 * Posts the given parameters as JSON to the lottery getHistorLottery endpoint, and delivers the
 * results to the list callback.
 */
package app.lottery;

import api.ApiConfig;

import com.live.fox.common.ListSuccessCallback;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

import app.presenter.ItemDataPresenter;

public final class LotteryHistoryRequest extends ItemDataPresenter {
    @Override
    public final void bindData(ListSuccessCallback iCallBack, HashMap hashMap) {
        HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/lottery-client/lottery/getHistorLottery", hashMap, iCallBack);
    }
}
