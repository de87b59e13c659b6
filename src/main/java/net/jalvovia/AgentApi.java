package net.jalvovia;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import java.util.HashMap;

/** Lists by the agent service's list endpoints: the live rooms of a column and an agent's second-level agents. */
public final class AgentApi {
    private AgentApi() {
    }

    /** The live rooms of live column [type] (0: all). */
    public static <T> void getLiveList(int type, JsonCallback<T> callback) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("type", type);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/live-client/live/list"), params, callback);
    }

    /**
     * One page of [uid]'s second-level agents: the members of first-level agent [oneBelowUid] (of
     * all when empty), only [belowUid] when given, joined between the times when [timeFilter] is on.
     */
    public static <T> void queryBelowList(String uid, int page, boolean timeFilter, String oneBelowUid, String belowUid,
                                          String startTime, String endTime, JsonCallback<T> callback) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", uid);
        params.put("page", page);
        params.put("belowLevel", 2);
        params.put("belowUid", belowUid);
        params.put("oneBelowUid", oneBelowUid);
        if (timeFilter) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        params.put("pageSize", 10);
        HttpRequestHelper.request("", UrlBuilder.build(new StringBuilder(), "/proxy-client/proxyBelow/queryProxyBelowList"), params, callback);
    }
}
