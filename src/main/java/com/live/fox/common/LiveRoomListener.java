package com.live.fox.common;

import androidx.fragment.app.DialogFragment;

import com.live.fox.ui.view.ChatPanelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import refresh.LoadMoreListener;

import java.util.ArrayList;

public final class LiveRoomListener implements ChatPanelView.ChatPanelListener, CommonLotteryDialog.LotteryDialogCallback, LoadMoreListener {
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
