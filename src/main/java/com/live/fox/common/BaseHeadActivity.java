/*
 * Base for activities with a shared toolbar header. setContentView installs the header layout,
 * places the subclass layout in its container, looks up the header views and binds the toolbar as
 * the action bar. The title helpers then show texts and can grow the toolbar by the status-bar
 * height. setContentView must run before any helper, because the view fields are null until then.
 */
package com.live.fox.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.live.fox.R;
import com.live.fox.utils.StatusBarUtils;

public abstract class BaseHeadActivity extends BaseActivity implements View.OnClickListener {

    public final static int NONE = 0;

    public Toolbar toolbar;

    public ImageView titleLeftIcon;

    public TextView leftText;

    public TextView titleText;

    public ImageView titleIcon;

    public ImageView rightIcon;

    public TextView rightText;

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void setContentView(int layoutResID) {
        // The header layout becomes the window content, and the requested layout becomes a child
        // of its container.
        super.setContentView(R.layout.head_line_include);
        // 将子布局加载到容器中
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.container);
        // Inflating with the parent but without attaching applies the container's layout params,
        // and addView then attaches the view exactly once.
        View view = getLayoutInflater().inflate(layoutResID, llContainer, false);
        llContainer.addView(view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleLeftIcon = (ImageView) findViewById(R.id.title_iv_head_left);
        leftText = (TextView) findViewById(R.id.tv_head_left);
        titleText = (TextView) findViewById(R.id.tv_head_title);
        titleIcon = (ImageView) findViewById(R.id.iv_head_title);
        rightIcon = (ImageView) findViewById(R.id.title_iv_head_right);
        rightText = (TextView) findViewById(R.id.tv_head_right);

        // 绑定到Activity中
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().show();

            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        titleLeftIcon.setOnClickListener(v -> finish());
    }

    // 标题和右侧文字
    public final void setTitleWithRightText(String title, String rightText) {
        setTitle(title);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setText(rightText);
        setTopPaddingStatusBarHeight(toolbar);
    }

    @Override
    public void setTopPaddingStatusBarHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The height grows by the status-bar height and the same amount becomes top padding, which
        // keeps the toolbar content below the status bar. Each call adds the height again, so
        // calling a padding helper twice doubles it.
        lp.height += StatusBarUtils.getStatusBarHeight();
        view.setLayoutParams(lp);
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
    }

    public final void setTitleWithPadding(String title, boolean shouldPadding) {
        setTitle(title);
        if (shouldPadding) {
            setTopPaddingStatusBarHeight(toolbar);
        }
    }

    public final void setTitle(String title) {
        titleText.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }
}
