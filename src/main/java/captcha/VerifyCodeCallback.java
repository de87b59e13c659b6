package captcha;

/** The answer of a captcha check: onValidate with the check's token, or onError. */
public abstract class VerifyCodeCallback {
    public abstract void onError(int code, String msg);

    public abstract void onValidate(String result, String validate, String message);
}
