/*
 * Lets a WebView in WebViewDialog2 load any URL that StringUtils.isUrl accepts, and intercepts
 * every other URL. An intercepted link ending in .apk sets the downloadingApk flag and opens
 * through a browsable VIEW intent; any other link goes to MoneyFormatter.openUrl with the host's
 * activity.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.StringUtils;

public final class UrlInterceptClient extends WebViewClient {
    public final WebViewDialog2 host;

    public UrlInterceptClient(WebViewDialog2 webViewDialog2) {
        host = webViewDialog2;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils2.log(url + ",");
        if (StringUtils.isUrl(url)) {
            // Returning false lets the WebView load the page itself.
            return false;
        } else {
            if (url.endsWith(".apk")) {
                config.AnchorLiveFlags.downloadingApk = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                // 设置意图的数据，其实就是 url
                host.requireActivity().startActivity(intent);
            } else {
                format.MoneyFormatter.openUrl(host.requireActivity(), url);
            }
            // Returning true stops the WebView from loading the intercepted URL.
            return true;
        }
    }
}
