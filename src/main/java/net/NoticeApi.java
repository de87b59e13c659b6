package net;

import com.live.fox.common.JsonCallback;
import com.lzy.okgo.OkGo;

import api.ApiConfig;
import net.jalvovia.HttpRequestHelper;

/** The app notices shown once the main screen opens, with the first-deposit offer flag. */
public final class NoticeApi {
    public static final class Holder {
        public static final NoticeApi INSTANCE = new NoticeApi();
    }

    public void fetchAppNotice(JsonCallback<String> callback) {
        callback.setUrlTag("notice");
        OkGo.<String>get(ApiConfig.getBaseUrl() + "/config-client/config/notice")
                .headers(HttpRequestHelper.buildHeaders())
                .execute(callback);
    }
}
