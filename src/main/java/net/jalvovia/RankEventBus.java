package net.jalvovia;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import java.util.HashMap;

/** The rank boards' lists. */
public final class RankEventBus {
    private RankEventBus() {
    }

    /** Board [type]'s lists, keyed by period (1 today, 2 week, 3 month or total, 4 yesterday). */
    public static <T> void loadRankList(int type, JsonCallback<T> callback) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("type", type);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/fuse-client/rank/rank/list"), params, callback);
    }
}
