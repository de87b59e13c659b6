/*
 * Listener for the live room's chat panel, lottery dialog and pull-to-refresh. Its refresh handler
 * reloads the anchor list through the fragment, the same call that GameCloseListener's load-more
 * handler makes.
 */
package com.live.fox.common;

import androidx.fragment.app.DialogFragment;

import com.live.fox.ui.view.ChatPanelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public final class LiveRoomListener implements ChatPanelView.ChatPanelListener, CommonLotteryDialog.LotteryDialogCallback, OnRefreshListener {
    public final LiveRoomFragment owner;

    public LiveRoomListener(LiveRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        ArrayList<DialogFragment> list = LiveRoomFragment.dialogFragments;
        owner.loadAnchorList();
    }
}
