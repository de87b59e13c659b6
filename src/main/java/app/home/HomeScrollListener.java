package app.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps the room grid's scroll position for the column shown, so a column comes back where it was left. */
public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeLiveFragment fragment;

    public HomeScrollListener(HomeLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() != null) {
            fragment.getScrollStates().put(fragment.getSelectedColumnType(), recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }
}
