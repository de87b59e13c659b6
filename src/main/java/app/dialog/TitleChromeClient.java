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

        GameWebDialog dialog = this.host;

        // dialog.url must be non-null whenever a title arrives, since endsWith is called on it.
        if (!dialog.url.endsWith("jpg")
                && !dialog.url.endsWith("png")) {
            dialog.titleView.setText(title);
        }
    }

}
