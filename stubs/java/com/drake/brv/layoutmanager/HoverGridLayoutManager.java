// Stands in for drake BRV's HoverGridLayoutManager (not served): a GridLayoutManager with the
// scroll position waiting to be restored after a layout pass (no hovering headers).
package com.drake.brv.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HoverGridLayoutManager extends GridLayoutManager {
    public int pendingScrollPosition = RecyclerView.NO_POSITION;
    public int pendingScrollOffset = Integer.MIN_VALUE;

    public HoverGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
