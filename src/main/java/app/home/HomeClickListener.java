package app.home;

import android.view.View;

import live.kotlin.code.ui.main.CommonMainNew;

/** kind 0: "more games" opens the game tab; 1: back to the top of the room grid. */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeLiveFragment fragment;
    public final int kind;

    public HomeClickListener(HomeLiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            if (fragment.requireActivity() instanceof CommonMainNew) ((CommonMainNew) fragment.requireActivity()).switchTab("game");
        } else {
            fragment.getLiveRoomList().scrollToPosition(0);
            fragment.getAppBar().setExpanded(true, true);
        }
    }
}
