/*
 * Load-more handler for the history dialog: it advances page first so loadHistory(false) requests
 * the next page, which loadHistory steps back on failure.
 */
package app.dialog;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public final class HistoryLoadMoreListener implements OnLoadMoreListener {
    public final LotteryHistoryDialogFragment2 owner;
    public HistoryLoadMoreListener(LotteryHistoryDialogFragment2 owner) { this.owner = owner; }
    @Override public final void onLoadMore(RefreshLayout page) { owner.page++;
        owner.loadHistory(false); }
}
