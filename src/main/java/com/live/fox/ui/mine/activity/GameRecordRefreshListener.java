package com.live.fox.ui.mine.activity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import records.GameRecordList;
import refresh.LoadMoreListener;

/**
 *  加载历史数据
 */
public final class GameRecordRefreshListener implements LoadMoreListener, GameRecordList.OnLoadListener {

    public final GameRecordActivity activity;

    public GameRecordRefreshListener(GameRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(SmartRefreshLayout refreshLayout) {
        // This listener keeps no paging state. Each load-more gesture calls loadHistory.
        activity.loadHistory();
    }

}
