package com.live.fox.ui.usdthome.agent;

/**
 * Load more listener for HyCkRecordActivity.
 */
public final class HyCkRecordLoadMoreListener implements fb.b_2 {

    public final HyCkRecordActivity activity;

    public HyCkRecordLoadMoreListener(HyCkRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g(bb.h_2 refreshLayout) {
        // The page index moves forward before the request, so loadData asks for the next page.
        activity.pageIndex++;
        activity.loadData(activity.getIntent().getIntExtra("type", 1), false);
    }
}
