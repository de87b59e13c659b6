/*
 * On a load-more gesture, advances the owner's page and asks it for a non-refresh history load.
 */
package app.dialog;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final LotteryHistoryDialog2 owner;
    public LoadMoreListener(LotteryHistoryDialog2 owner) { this.owner = owner; }
    /**
     * The page is raised before loadHistory runs.
     */
    @Override public void onLoadMore(RefreshLayout layout){ owner.page++; owner.loadHistory(false); }
}
