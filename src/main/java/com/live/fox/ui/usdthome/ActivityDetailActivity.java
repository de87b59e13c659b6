/*
 * Shows an activity detail page titled from the "name" extra. The "detail" extra URL is downloaded
 * as a file through Glide into a DetailImageTarget and is also shown directly in a BigImageView.
 */
package com.live.fox.ui.usdthome;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.view.BigImageView;
import com.live.fox.R;

import callbacks.DetailImageTarget;

import java.io.File;

public class ActivityDetailActivity extends BaseTitleActivity{
    public WebView webView;
    public ImageView hd;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_detail);
        // initViews must come after setContentView, since it looks up the title bar views in this
        // layout. titleText is only set once it has run.
        initViews();
        titleText.setText(getIntent().getStringExtra("name"));
        webView = findViewById(R.id.iv_huoodngdetail);
        hd=findViewById(R.id.iv_hd);
        WebSettings settings = webView.getSettings();
        // Overview mode together with a wide viewport makes wide pages zoom out to fit the screen
        // width, and JavaScript and DOM storage are switched on.
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 将详情图片下载为文件后交给目标处理
        DetailImageTarget target = new DetailImageTarget(this);
        // A download-only (File-typed) request, so the image arrives as a downloaded file.
        Glide.with(this).downloadOnly().load(getIntent().getStringExtra("detail")).into(target);

        BigImageView bigImage=  findViewById(R.id.mBigImage);
        bigImage.showImage(Uri.parse(getIntent().getStringExtra("detail")));
    }

}
