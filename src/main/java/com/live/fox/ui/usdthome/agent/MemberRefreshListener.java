/*
 * Restarts the member report list on pull-to-refresh: it sets the page counter back to 0 and calls
 * loadData with true as its first argument, where MemberListListener's load-more passes false.
 */
package com.live.fox.ui.usdthome.agent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class MemberRefreshListener implements OnRefreshListener {
    public final HuiyuanBaobiaoActivity activity;

    public MemberRefreshListener(HuiyuanBaobiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        activity.page = 0;
        activity.loadData(true, false);
    }
}
