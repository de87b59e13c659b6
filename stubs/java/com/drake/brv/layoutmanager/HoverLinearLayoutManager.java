// Stands in for drake BRV's HoverLinearLayoutManager (not served): a LinearLayoutManager with the
// scroll position waiting to be restored after a layout pass (no hovering headers).
package com.drake.brv.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HoverLinearLayoutManager extends LinearLayoutManager {
    public int pendingScrollPosition = RecyclerView.NO_POSITION;
    public int pendingScrollOffset = Integer.MIN_VALUE;

    public HoverLinearLayoutManager(Context context) {
        super(context);
    }
}
