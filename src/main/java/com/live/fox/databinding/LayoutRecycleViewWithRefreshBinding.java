package com.live.fox.databinding;

import android.view.View;

/** R.layout.layout_recycle_view_with_refresh: its users find the refresh layout and list by id. */
public abstract class LayoutRecycleViewWithRefreshBinding extends PlainBinding {
    protected LayoutRecycleViewWithRefreshBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
