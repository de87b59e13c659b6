/*
 * Opens a page with a title bar and a back button that finishes the activity. The page is loaded
 * as an address or rendered as inline HTML, depending on how the text starts.
 */
package com.live.fox.ui.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseActivity;

import config.AnchorLiveFlags;

/** A web page with a title: "source" is an address (http, https, file) or an HTML text. */
public class H5Activity extends BaseActivity {

    public static void launch(Context context, String title, String source) {
        // Every launch sets this shared flag to true before starting the activity, and nothing
        // here resets it.
        AnchorLiveFlags.launchingInternal = true;
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ((TextView) findViewById(R.id.h5_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.h5_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.h5_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String source = getIntent().getStringExtra("source");
        // A missing source becomes an empty text, which is rendered as an empty HTML page.
        if (source == null) source = "";
        if (source.matches("(?i)^(https?|file):.*")) {
            webView.loadUrl(source);
        } else {
            // Without a base URL, the text is rendered as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, source, "text/html", "utf-8", null);
        }
    }
}
