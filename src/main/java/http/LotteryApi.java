/*
 * A static request helper; getHistory sends the lottery name together with the default parameters.
 */
package http;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

public final class LotteryApi {
    private LotteryApi() {
    }

    /** The first page of draw results of the named lottery. */
    public static void getHistory(String lotteryName, JsonCallback callback) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("lotteryName", lotteryName);
        // The page is fixed at 0, so only the first page of results is ever requested here.
        params.put("page", 0);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName"), params, callback);
    }
}
