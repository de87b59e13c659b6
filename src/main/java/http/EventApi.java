/*
 * A single instance is reached through Holder.instance, which Java creates only when Holder is
 * first used; the request posts only the default parameters.
 */
package http;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import net.jalvovia.HttpRequestHelper;

public final class EventApi {
    public static final class Holder {
        public static final EventApi instance = new EventApi();
    }

    /** The promotions (events) on offer. */
    public void getPromoteList(JsonCallback callback) {
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/promotion-client/activity/list"), HttpRequestHelper.buildParams(), callback);
    }
}
