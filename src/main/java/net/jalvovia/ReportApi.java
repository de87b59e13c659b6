package net.jalvovia;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import java.util.HashMap;

/** Reports of users. */
public final class ReportApi {
    private ReportApi() {
    }

    /** Reports user [uid] for reason [reasonId] with the text and the uploaded images (joined by ';'). */
    public static <T> void submitReport(String content, String images, int reasonId, long uid, JsonCallback<T> callback) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("content", content);
        params.put("imgs", images);
        params.put("configId", reasonId);
        params.put("exposeUid", uid);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/expose/add"), params, callback);
    }
}
