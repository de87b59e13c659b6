/*
 * Sets up a shared toolbar header for fragments. It looks up the title views in the given layout,
 * installs the toolbar as the activity's support action bar with its own title and up button
 * hidden, wires the navigation and left-icon clicks, and shows the given text as the title.
 * applyStatusBarPadding can grow the toolbar so its content sits below the status bar.
 */
package com.live.fox.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.clicks.ClickDispatcher;
import app.clicks.ViewClickRouter;
import com.live.fox.R;
import com.live.fox.utils.StatusBarUtils;

public abstract class BaseToolbarFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;
    public Toolbar toolbar;
    public ImageView titleLeftIcon;
    public TextView titleLeftText;
    public TextView titleText;
    public ImageView titleIcon;
    public TextView titleRightText;

    public final void initToolbar(final View view, String titleStr, boolean withStatusBar) {
        // The layout passed in must contain these ids, since a missing toolbar, left icon, title
        // text or title icon leaves a null field that is used below.
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.titleLeftIcon = (ImageView) view.findViewById(R.id.title_iv_head_left);
        this.titleLeftText = (TextView) view.findViewById(R.id.tv_head_left);
        this.titleText = (TextView) view.findViewById(R.id.tv_head_title);
        this.titleIcon = (ImageView) view.findViewById(R.id.iv_head_title);
        ImageView ivHeadRightIcon = (ImageView) view.findViewById(R.id.iv_head_right);
        this.titleRightText = (TextView) view.findViewById(R.id.tv_head_right);
        // With withStatusBar the toolbar is grown before it becomes the support action bar. The
        // host activity must be an AppCompatActivity or the casts below throw, and
        // setSupportActionBar must come before any getSupportActionBar call.
        if (withStatusBar) {
            applyStatusBarPadding(this.toolbar);
        }
        ((AppCompatActivity) requireActivity()).setSupportActionBar(this.toolbar);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().show();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationOnClickListener(new ViewClickRouter(this, 3));
        this.titleLeftIcon.setOnClickListener(new ClickDispatcher(this, 10));
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title text is shown and the title icon hidden, so this method always uses the text
        // form of the title.
        this.titleText.setVisibility(View.VISIBLE);
        this.titleIcon.setVisibility(View.GONE);
        this.titleText.setText(titleStr);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Adds the status bar height to both the layout height and the top padding, so the area below
     * the padding keeps its original size. A 56 px toolbar under a 24 px status bar becomes 80 px
     * tall with 24 px top padding.
     */
    public final void applyStatusBarPadding(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = layoutParams.height;
        layoutParams.height = StatusBarUtils.getStatusBarHeight() + height;
        view.setLayoutParams(layoutParams);
        // Left, right and bottom padding are all set to 0, replacing any padding the view had.
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
    }
}
