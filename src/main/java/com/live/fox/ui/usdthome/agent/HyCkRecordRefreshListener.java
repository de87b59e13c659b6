/*
 * Handles pull-to-refresh on HyCkRecordActivity by going back to the first page and reloading it
 * as a refresh. The type comes from the intent's "type" extra, defaulting to 1.
 */
package com.live.fox.ui.usdthome.agent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Refresh listener for HyCkRecordActivity.
 */
public final class HyCkRecordRefreshListener implements OnRefreshListener {

    public final HyCkRecordActivity activity;

    public HyCkRecordRefreshListener(HyCkRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        // Pages count from 0, so resetting to 0 makes the refresh load the first page and drop the
        // earlier paging.
        activity.pageIndex = 0;
        activity.loadData(activity.getIntent().getIntExtra("type", 1), true);
    }
}
