/*
 * Passes two player-screen events on to PlayLiveActivity. A slide to another page enters the
 * anchor at that position in anchorList. The tip dialog's action clears the live-room flag and
 * closes the live session.
 */
package app.callback2;

import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.ui.view.RoomSlideLayout;
import com.live.fox.utils.LogUtils2;

import app.dialog.TipDialog;
import config.AnchorLiveFlags;
import util.FragmentTransactions;

public final class RoomSwitchListener implements TipDialog.TipDialogListener, RoomSlideLayout.PageChangeListener {

    public final PlayLiveActivity activity;

    public RoomSwitchListener(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void switchToPosition(int position) {
        // position indexes anchorList directly, so it must be within the list's bounds.
        // currentPosition is stored before enterRoom runs.
        activity.currentPosition = position;
        LogUtils2.log(FragmentTransactions.concat("\u6ed1\u52a8\u5230\u7b2c", position, "\u4e2a"));
        activity.enterRoom(activity.anchorList.get(position), false);
    }

    @Override
    public final void onAction(TipDialog dialog) {
        AnchorLiveFlags.inLiveRoom = false;
        activity.closeLive(false, true, true);
    }
}
