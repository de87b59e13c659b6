package com.live.fox.ui.usdthome;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.k_2;
import com.github.piasy.biv.view.BigImageView;
import com.live.fox.R;

import callbacks.DetailImageTarget;

import java.io.File;

/**
 * Shows an activity detail page: the "name" extra becomes the title, and the "detail" extra is the
 * image URL.
 */
public class ActivityDetailActivity extends BaseTitleActivity{
    public WebView webView;
    public ImageView hd;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_detail);
        // Must run before titleText is used, because initViews is what looks up the title views.
        initViews();
        titleText.setText(getIntent().getStringExtra("name"));
        webView = findViewById(R.id.iv_huoodngdetail);
        hd=findViewById(R.id.iv_hd);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 将详情图片下载为文件后交给目标处理
        k_2 request = com.bumptech.glide.b_2.b(this).c(this).k(getIntent().getStringExtra("detail"));
        DetailImageTarget target = new DetailImageTarget(this);
        // A File-typed request is built from the original request's fields, so the image arrives
        // as a downloaded file.
        k_2 fileRequest = new k_2<>(request.D, request.B, File.class, request.A);
        fileRequest.G = request.G;
        fileRequest.L = request.L;
        fileRequest.x(request);
        k_2 downloadRequest = fileRequest.x(k_2.N);
        downloadRequest.D(target, downloadRequest);

        BigImageView bigImage=  findViewById(R.id.mBigImage);
        bigImage.showImage(Uri.parse(getIntent().getStringExtra("detail")));
    }

}
