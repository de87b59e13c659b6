/*
 * Feeds pull-up load-more events to SscHistoryDialog. Each event advances its page counter and
 * then loads that page.
 */
package app.dialog;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public final class RetryListener implements OnLoadMoreListener {
    public final SscHistoryDialog owner;

    public RetryListener(SscHistoryDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // The page is bumped before loadHistory(false) so that the request reads the next page
        // number.
        owner.page++;
        owner.loadHistory(false);
    }
}
