package app.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/** The game page's script interface ("android"): the page reports how loading went, on the main thread. */
public final class WebLoadBridge {
    public interface ResultListener {
        void onResult(int status, String message);
    }

    private final ResultListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WebLoadBridge(ResultListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void isLoadFinish(int status, String message) {
        main.post(() -> listener.onResult(status, message));
    }
}
