/*
 * Opens the user-card dialog once the card user's details arrive. For userType 1 the user's
 * roomHide flag applies, and for userType 2 the chatHide flag; a non-zero flag ends the request
 * without a card. Otherwise any open card is dismissed. A new LiveRoomManager dialog is then built
 * with the user and the viewer's anchor and room-manager flags, stored in the fragment and shown.
 */
package com.live.fox.common;

import android.os.Bundle;

import com.live.fox.data.entity.User;

import app.dialog.LiveRoomManager;

public final class UserCardCallback extends JsonCallback<User> {
    public final LiveRoomFragment fragment;
    public final int userType;

    public UserCardCallback(LiveRoomFragment fragment, int userType) {
        this.fragment = fragment;
        this.userType = userType;
    }

    @Override
    public void onSuccess(int code, String msg, User cardUser) {
        if (!fragment.isAdded()) {
            return;
        }
        if (code == 0 && cardUser != null) {
            // Other userType values skip both hide checks.
            if ((userType == 1 && cardUser.roomHide != 0) ||
                    (userType == 2 && cardUser.chatHide != 0)) {
                // The flag is cleared here because this return bypasses the reset at the end of
                // the method.
                fragment.userCardRequesting = false;
                return;
            }
            // 关闭已经存在的弹层
            if (fragment.userCardDialog != null && fragment.userCardDialog.isShowing) {
                fragment.userCardDialog.dismiss();
            }

            long liveId = fragment.liveRoomInfo.getLiveId();
            long anchorId = fragment.liveRoomInfo.getAnchorId();
            boolean isAnchor = fragment.isAnchor;
            boolean isRoomManager = fragment.liveRoomInfo.isRoomManager();

            LiveRoomManager userCardDialog = new LiveRoomManager();
            Bundle userBundle = new Bundle();
            // cardUser is stored with putSerializable, so User has to be Serializable for the
            // bundle to hold it.
            userBundle.putSerializable("cardUser", cardUser);
            userBundle.putBoolean("isAfterApi", true);
            userBundle.putLong("liveId", liveId);
            userBundle.putLong("anchorId", anchorId);
            userBundle.putBoolean("myIsAnchor", isAnchor);
            userBundle.putBoolean("myIsRoomManager", isRoomManager);
            userCardDialog.setArguments(userBundle);
            fragment.userCardDialog = userCardDialog;
            // The card is shown through the child fragment manager, so it belongs to the fragment
            // rather than the activity.
            userCardDialog.show(fragment.getChildFragmentManager(), "user Detail ForCard");
        }
        // Reached on a failed response or after showing a card. The detached return
        // skips it.
        fragment.userCardRequesting = false;
    }
}
