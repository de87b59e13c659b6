/*
 * Declares the commission report's views and its view model field. The Impl maps the month bar,
 * month text and list to array indices 1 to 3 and fills mViewModel through setViewModel.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.kotlin.code.viewmodel.YongjinBbViewModel;

/** Views and variables of R.layout.activity_yongjin_new_bb (the commission report). */
public abstract class ActivityYongjinNewBbBinding extends PlainBinding {
    public final View rlYjbbTime;
    public final TextView tvYjbbChoose;
    public final RecyclerView rvYjbb;
    protected YongjinBbViewModel mViewModel;

    protected ActivityYongjinNewBbBinding(Object bindingComponent, View root, Object[] b) {
        // 2 matches the Impl's two observe slots, 0 and 1.
        super(bindingComponent, root, 2);
        // Indices 1 to 3 must match the Impl's sViewsWithIds entries for rl_yjbb_time,
        // tv_yjbb_choose and rv_yjbb.
        rlYjbbTime = (View) b[1];
        tvYjbbChoose = (TextView) b[2];
        rvYjbb = (RecyclerView) b[3];
    }

    public abstract void setViewModel(YongjinBbViewModel viewModel);

    public YongjinBbViewModel getViewModel() {
        return mViewModel;
    }
}
