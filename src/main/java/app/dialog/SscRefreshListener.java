/*
 * Pull-to-refresh handler for SscHistoryDialog: it resets the shared page counter to 0 before
 * requesting, so the response replaces the list instead of appending to it.
 */
package app.dialog;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SscRefreshListener implements OnRefreshListener {
    public final SscHistoryDialog dialog;

    public SscRefreshListener(SscHistoryDialog adapter) {
        this.dialog = adapter;
    }

    @Override
    public void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        this.dialog.page = 0;
        this.dialog.loadHistory(true);
    }
}
