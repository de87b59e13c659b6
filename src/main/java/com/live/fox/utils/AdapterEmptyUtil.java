/*
 * Inflates the shared empty layout and hands it to a BaseQuickAdapter. The three entry points that
 * take a RecyclerView all do the same, and a null list or adapter makes them do nothing.
 */
package com.live.fox.utils;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.live.fox.R;

/** Gives a list adapter the empty view it shows while it holds no items. */
public final class AdapterEmptyUtil {

    public static void showEmpty(RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter) {
        if (recyclerView == null || adapter == null) return;
        // Inflating against the list with attach false gives the view its layout params without
        // adding it.
        bindEmpty(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_empty, recyclerView, false), adapter);
    }

    public static void showEmptyView(RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter) {
        showEmpty(recyclerView, adapter);
    }

    public static void setEmptyView(RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter) {
        showEmpty(recyclerView, adapter);
    }

    public static void bindEmpty(View emptyView, BaseQuickAdapter<?, ?> adapter) {
        if (emptyView != null && adapter != null) adapter.setEmptyView(emptyView);
    }
}
