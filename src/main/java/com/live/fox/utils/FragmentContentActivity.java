/*
 * An activity that shows either the gold withdrawal records fragment or one titled web page,
 * chosen by the launching intent. start() puts only "title" and "content" extras and never sets
 * fragment_flag, so pages it opens always take the web branch of onCreate. The withdrawal branch
 * runs only when a caller puts fragment_flag 21 into the intent itself.
 */
package com.live.fox.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.live.fox.R;

import app.dispatch.WithdrawFragment;

/**
 * A page around one piece of content: fragment_flag 21 shows the gold withdrawal records; start()
 * shows a titled detail, HTML or a web address.
 */
public final class FragmentContentActivity extends AppCompatActivity {

    /**
     * A null activity is ignored instead of launching anything.
     */
    public static void start(Activity activity, String title, String content) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, FragmentContentActivity.class)
                .putExtra("title", title).putExtra("content", content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content);
        Intent intent = getIntent();
        if (intent.getIntExtra("fragment_flag", 0) == 21) {
            // On recreation the fragment manager restores the fragment it already holds, and
            // adding again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_content_container, WithdrawFragment.newInstance(1)).commit();
            }
            // Returning here skips the title and the WebView.
            return;
        }
        TextView titleView = findViewById(R.id.fragment_content_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(intent.getStringExtra("title"));
        String content = intent.getStringExtra("content");
        WebView webView = new WebView(this);
        if (StringUtils.isUrl(content)) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        ((ViewGroup) findViewById(R.id.fragment_content_container)).addView(webView);
    }
}
