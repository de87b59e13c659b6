/*
 * Adds common headers to every OkHttp request before passing it down the chain. Fixed headers
 * carry language, app id, OS type, device UDID, a version tag and the app version name. X-U is
 * added only for a stored user with a positive uid, and Authorization only when a token is saved.
 * P-G and P-AE are always set.
 */
package app.callback;

import config.AnchorLiveFlags;
import config.AppClientFlags;
import com.live.fox.common.CommonApp;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.AppVersionUtils;
import com.live.fox.utils.DeviceUtils;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.StringUtils;
import locale.LocaleUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 全局 Header 注入：X-Language/appId/os/X-UDID/versionTag/X-AppVersion 静态头 +
 * X-U（已登录用户 uid）+ Authorization（HSBox token）+ P-G（"G"/"N"）+ P-AE 常量。
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // header() replaces any existing value of the same name, so matching headers on the
        // original request are overwritten.
        Request.Builder builder = original.newBuilder()
                .header("X-Language", LocaleUtils.getLanguage())
                .header("appId", "YOUR_APP_ID")
                .header("os", AnchorLiveFlags.osType + "")
                .header("X-UDID", DeviceUtils.getUdid(CommonApp.instance))
                .header("versionTag", "Y")
                .header("X-Language", LocaleUtils.getLanguage())
                .header("X-AppVersion", AppVersionUtils.getVersionName());

        User user = UrlBuilder.getUser();
        if (user != null) {
            if (user.getUid() > 0) {
                builder.header("X-U", String.valueOf(user.getUid()));
            }
        }

        // Reads the token that BaseInfoCallback stores in the userinfo store; an empty default
        // means no Authorization header.
        String token = SpUtils.getInstance("userinfo").getString("token", "");
        if (!StringUtils.isEmpty(token)) {
            builder.header("Authorization", "HSBox " + token);
        }

        // goldSwitch is a boxed Boolean unboxed below, so a null value throws
        // NullPointerException.
        Boolean goldSwitch = AppClientFlags.goldSwitch;
        builder.header("P-G", goldSwitch ? "G" : "N");
        builder.header("P-AE", "1");
        Request request = builder.build();
        return chain.proceed(request);
    }
}
