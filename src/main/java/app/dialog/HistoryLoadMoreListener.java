package app.dialog;

import app.refresh.RefreshLayoutHolder;

import listener.OnLoadMoreListener;

public final class HistoryLoadMoreListener implements OnLoadMoreListener {
    public final LotteryHistoryDialogFragment2 owner;
    public HistoryLoadMoreListener(LotteryHistoryDialogFragment2 owner) { this.owner = owner; }
    /**
     * Page is advanced before the call so the request asks for the next page. Its rows are
     * appended.
     */
    @Override public final void onLoadMore(RefreshLayoutHolder page) { owner.page++;
        owner.loadHistory(false); }
}
