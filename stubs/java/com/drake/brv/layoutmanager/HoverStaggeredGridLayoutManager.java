// Stands in for drake BRV's HoverStaggeredGridLayoutManager (not served): a
// StaggeredGridLayoutManager with the scroll position waiting to be restored after a layout pass
// (no hovering headers).
package com.drake.brv.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HoverStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public int pendingScrollPosition = RecyclerView.NO_POSITION;
    public int pendingScrollOffset = Integer.MIN_VALUE;

    public HoverStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
