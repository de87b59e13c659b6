/*
 * Tags the callback as lotteryBet, then posts the bet parameters as JSON to the lottery bet
 * endpoint.
 */
package app.lottery;

import api.ApiConfig;

import com.live.fox.common.JsonCallback;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

import app.presenter.DataPresenter;

public final class LotteryBetRequest extends DataPresenter {
    @Override
    public final void bindData(JsonCallback callback, HashMap hashMap) {
        // The tag is set before posting, so it is in place before any response can arrive.
        callback.setUrlTag("lotteryBet");
        HttpRequestHelper.postJson("", ApiConfig.getBaseUrl() + "/lottery-client/lottery/lotteryBet", hashMap, callback);
    }
}
