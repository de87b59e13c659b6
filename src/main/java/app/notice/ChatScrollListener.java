/*
 * Keeps LiveRoomListFragment's saved grid state current while the user scrolls. Whenever
 * layoutState is non-null, each scroll replaces it with a fresh snapshot from the layout manager,
 * so the position that AnchorListCallback later restores is the latest one.
 */
package app.notice;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {

    public final LiveRoomListFragment fragment;

    public ChatScrollListener(LiveRoomListFragment liveRoomListFragment) {
        this.fragment = liveRoomListFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.layoutState == null || fragment.recyclerView.getLayoutManager() == null) {
            return;
        }
        fragment.layoutState = fragment.recyclerView.getLayoutManager().onSaveInstanceState();
    }
}
