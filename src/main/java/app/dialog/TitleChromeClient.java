package app.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class TitleChromeClient extends WebChromeClient {

    public final GameWebDialog host;

    public TitleChromeClient(final GameWebDialog dialog) {
        this.host = dialog;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);


        // host.url must be non-null whenever a title arrives, since endsWith is called on it.
        if (!host.url.endsWith("jpg")
                && !host.url.endsWith("png")) {
            host.titleView.setText(title);
        }
    }

}
