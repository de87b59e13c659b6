/*
 * Pull-to-refresh handler for HistoryPageFragment: it resets that fragment's page counter to 0,
 * then calls its loadHistory with true.
 */
package app.dialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class ResultRefreshListener implements OnRefreshListener {
    public final HistoryPageFragment owner;
    public ResultRefreshListener(HistoryPageFragment owner) { this.owner = owner; }
    @Override public final void onRefresh(SmartRefreshLayout refreshLayout) { owner.page = 0;
            owner.loadHistory(true); }
}
