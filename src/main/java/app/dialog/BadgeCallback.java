/*
 * Handles the server reply to adding or removing badge 5 on the user shown by a LiveRoomManager.
 * On code 0 it rebuilds the user's badge list, re-renders the name span in owner.nameView and
 * shows a success toast. Any other code shows the setFail string followed by the server message.
 * Replies that arrive after the owner is no longer added are dropped.
 */
package app.dialog;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.utils.ActivityUtils;
import com.live.fox.utils.ChatSpanUtils;
import com.live.fox.utils.ToastUtils;

import java.util.ArrayList;

public final class BadgeCallback extends JsonCallback {
        public final LiveRoomManager owner;
        /**
         * True appends badge 5 on success; false removes every 5.
         */
        public final boolean addBadge;

        public BadgeCallback(LiveRoomManager roomManager, boolean addBadge) {
            owner = roomManager;
            this.addBadge = addBadge;
        }

        @Override
        public final void onSuccess(final int code, final String msg, final Object data) {
            // Once the owner is no longer added, no toast or view update follows a late reply.
            if (!owner.isAdded()) return;
            if (code == 0) {
                if (addBadge) {
                    // With a null user, nothing is changed and no toast is shown.
                    if (owner.user != null) {
                        // Adding keeps every existing badge and appends 5.
                        ArrayList<Integer> badgeList = owner.user.getBadgeList() == null
                                ? new ArrayList<>() : new ArrayList<>(owner.user.getBadgeList());
                        // For example, [1, 3] becomes [1, 3, 5].
                        badgeList.add(5);
                        owner.user.setBadgeList(badgeList);
                        owner.nameView.setText(ChatSpanUtils
                                .buildSpan(ActivityUtils.getTopActivity(), owner.user));

                        ToastUtils.show(owner.getString(
                                R.string.setSuccess));
                    }
                } else {
                    // Removal copies every entry other than 5, so [5, 2, 5] becomes [2]. A null
                    // list skips filtering, but the name is still re-rendered and the toast shown.
                    if (owner.user.getBadgeList() != null) {
                        ArrayList<Integer> badgeList = new ArrayList<>();
                        for (int i = 0; i < owner.user.getBadgeList().size(); i++) {
                            // Comparing the Integer with the int literal unboxes it, so the values
                            // are compared, not the references.
                            if (owner.user.getBadgeList().get(i) != 5) {
                                badgeList.add(owner.user.getBadgeList().get(i));
                            }
                        }
                        owner.user.setBadgeList(badgeList);
                    }
                    owner.nameView.setText(ChatSpanUtils.buildSpan(ActivityUtils.getTopActivity(), owner.user));
                    ToastUtils.show(owner.getString(R.string.managementCancelled));
                }
            } else {
                // The server's msg is appended directly after the setFail text.
                ToastUtils.show(owner.getString(R.string.setFail) + msg);
            }
        }
    }
