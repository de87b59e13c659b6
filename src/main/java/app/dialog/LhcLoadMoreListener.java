/*
 * Drives paging for LhcHistoryDialog: each load-more gesture raises the dialog's page and requests
 * it as an append, and loadHistory lowers page again on failure.
 */
package app.dialog;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class LhcLoadMoreListener implements OnLoadMoreListener {
    public final LhcHistoryDialog dialog;

    public LhcLoadMoreListener(LhcHistoryDialog adapter) {
        this.dialog = adapter;
    }

    @Override
    public void onLoadMore(RefreshLayout smartRefreshLayout) {
        this.dialog.page++;
        this.dialog.loadHistory(false);
    }
}
