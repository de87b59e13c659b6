package com.live.fox.ui.honelive;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.utils.LogUtils2;

/**
 * A vertical list layout for a chat that changes while it lays out: a layout that finds the data
 * changed under it is logged and skipped instead of crashing; the next pass shows the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils2.log("chat list laid out while its data changed: " + e.getMessage());
        }
    }
}
