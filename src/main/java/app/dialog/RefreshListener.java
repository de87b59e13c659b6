/*
 * On a pull-to-refresh, resets the owner's page to 0 and asks it for a refresh load.
 */
package app.dialog;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RefreshListener implements OnRefreshListener {
    public final LotteryHistoryDialog2 owner;
    public RefreshListener(LotteryHistoryDialog2 owner) { this.owner = owner; }
    @Override public void onRefresh(SmartRefreshLayout layout){ owner.page = 0; owner.loadHistory(true); }
}
