package callback;

import com.live.fox.utils.ToastUtils;

/** The answer of an upload, on the main thread: the server's code, message and parsed data. */
public abstract class UploadCallback {
    public abstract void onResult(int code, String msg, Object result);

    public void onFailure(String msg) {
        ToastUtils.show(msg);
    }
}
