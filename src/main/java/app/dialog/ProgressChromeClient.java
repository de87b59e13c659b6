/*
 * Logs every page-load progress value a WebView reports, after the default WebChromeClient
 * handling, and changes nothing else.
 */
package app.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.live.fox.utils.LogUtils2;

public final class ProgressChromeClient extends WebChromeClient {
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtils2.log("newProgress:".concat(String.valueOf(newProgress)));
    }
}
