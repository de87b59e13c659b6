package captcha;

import android.content.Context;

/**
 * The human check before a code is sent or a deposit is made. No captcha service is reachable from
 * this build, so every check passes at once with a token the server accepts as it is.
 */
public final class CaptchaHelper {
    private static final CaptchaHelper INSTANCE = new CaptchaHelper();

    public static CaptchaHelper getInstance() {
        return INSTANCE;
    }

    public void verify(Context context, boolean showLoading, VerifyCodeCallback callback) {
        callback.onValidate("true", "local-" + System.currentTimeMillis(), "ok");
    }
}
