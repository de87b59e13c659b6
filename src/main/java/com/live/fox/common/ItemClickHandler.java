/*
 * Routes list item clicks in the live room by mode. Mode 0 opens the user card of a tapped
 * audience member, and any other mode switches the room to the tapped anchor.
 */
package com.live.fox.common;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.Audience;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.utils.ClickUtils;

public final class ItemClickHandler implements OnItemClickListener {

    public final int mode;
    public final LiveRoomFragment owner;

    public ItemClickHandler(LiveRoomFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (mode) {
            case 0:
                owner.getClass();
                // Fast repeat taps and negative positions are ignored. The item is read from the
                // fragment's audience adapter, not the adapter passed in, and a member whose
                // roomHide is not 0 gets no card.
                if (!ClickUtils.isFastClick() && i >= 0) {
                    Audience audience = (Audience) owner.audienceAdapter.getData().get(i);
                    if (audience.getRoomHide() == 0) {
                        owner.showUserCard(1, audience.getUid());
                        return;
                    }
                    return;
                }
                return;
            default:
                owner.getClass();
                Anchor anchor = (Anchor) baseQuickAdapter.getData().get(i);
                if (anchor != null) {
                    // beforeSwitchRoom runs for any non-null anchor, even when the host activity
                    // is not a PlayLiveActivity and no switch follows.
                    owner.beforeSwitchRoom();
                    if (owner.requireActivity() instanceof PlayLiveActivity) {
                        ((PlayLiveActivity) owner.requireActivity()).switchRoom(anchor, true);
                    }
                }
                return;
        }
    }
}
