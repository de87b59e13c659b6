/*
 * A static helper that sends one profile field at a time to the same update endpoint.
 */
package http;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

public final class UserApi {
    private UserApi() {
    }

    /** Saves one profile field: type 1 the avatar URL, 2 the nickname, 3 the sex. */
    public static void updateUserInfo(int type, Object value, JsonCallback callback) {
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        // The type picks the field name: 1 gives avatar, 2 nickname, and any other value, such as
        // 3 or 7, sex; the value is sent as given.
        params.put(type == 1 ? "avatar" : type == 2 ? "nickname" : "sex", value);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/update/info"), params, callback);
    }
}
