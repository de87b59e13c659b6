/*
 * Handles load-more on HyCkRecordActivity by moving to the next page and asking the activity to
 * load it. The type comes from the launching intent's "type" extra, with 1 as the default.
 */
package com.live.fox.ui.usdthome.agent;

/**
 * Load more listener for HyCkRecordActivity.
 */
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class HyCkRecordLoadMoreListener implements OnLoadMoreListener {

    public final HyCkRecordActivity activity;

    public HyCkRecordLoadMoreListener(HyCkRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before loading. HyCkRecordCallback lowers it again if the request
        // fails.
        activity.pageIndex++;
        activity.loadData(activity.getIntent().getIntExtra("type", 1), false);
    }
}
