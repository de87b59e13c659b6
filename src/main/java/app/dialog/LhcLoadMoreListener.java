package app.dialog;

import app.refresh.OnLoadMoreListener;
import app.refresh.RefreshLayoutHolder;

public final class LhcLoadMoreListener implements OnLoadMoreListener {
    public final LhcHistoryDialog dialog;

    public LhcLoadMoreListener(LhcHistoryDialog adapter) {
        this.dialog = adapter;
    }

    @Override
    public void onLoadMore(RefreshLayoutHolder smartRefreshLayout) {
        // Moves to the next page first, then loads with refresh=false so the items are appended.
        this.dialog.page++;
        this.dialog.loadHistory(false);
    }
}
