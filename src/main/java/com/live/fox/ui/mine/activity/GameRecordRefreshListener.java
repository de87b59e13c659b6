/*
 * Forwards a pull-to-refresh on the game record screen to the activity's loadHistory method,
 * passing no state of its own.
 */
package com.live.fox.ui.mine.activity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import records.GameRecordList;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 *  加载历史数据
 */
public final class GameRecordRefreshListener implements OnRefreshListener, GameRecordList.OnLoadListener {

    public final GameRecordActivity activity;

    public GameRecordRefreshListener(GameRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        activity.loadHistory();
    }

}
