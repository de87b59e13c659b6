/*
 * Handles two live room events for the fragment. Loading more in the anchor list reloads it, and a
 * click on the game close view closes the game only while one is open.
 */
package com.live.fox.common;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.live.fox.ui.view.LiveGameCloseView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public final class GameCloseListener implements LiveGameCloseView.OnCloseClickListener, OnLoadMoreListener {

    public final LiveRoomFragment owner;

    public GameCloseListener(LiveRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        ArrayList<DialogFragment> list = LiveRoomFragment.dialogFragments;
        owner.loadAnchorList();
    }

    @Override
    public final void onClick(View view) {
        // Because of the isGameOpen check, a click while no game is open does nothing.
        if (owner.isGameOpen) {
            owner.closeGame();
        }
    }
}
