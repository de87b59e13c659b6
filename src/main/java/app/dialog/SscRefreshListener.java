package app.dialog;

import app.refresh.LoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Resets to page 0 and reloads with refresh=true, so the list is replaced.
 */
public final class SscRefreshListener implements LoadMoreListener {
    public final SscHistoryDialog dialog;

    public SscRefreshListener(SscHistoryDialog adapter) {
        this.dialog = adapter;
    }

    @Override
    public void onLoadMore(SmartRefreshLayout smartRefreshLayout) {
        this.dialog.page = 0;
        this.dialog.loadHistory(true);
    }
}
