/*
 * Handles the server's answer to unfollowing the user at a given row of the follow page. A failure
 * shows the server's message; a success drops that row.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;

/** The answer to an unfollow: the row leaves the list. */
public final class UnfollowCallback extends JsonCallback<String> {
    public final MyFollowActivity activity;
    public final int position;

    public UnfollowCallback(MyFollowActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(int code, String msg, String data) {
        if (code != 0) {
            activity.showToastTip(false, msg);
            return;
        }
        activity.followAdapter.removeAt(position);
        // Once the last followed user is removed, the page shows the localised message for having
        // no follows.
        if (activity.followAdapter.getData().isEmpty()) {
            activity.showMessage(activity.getString(R.string.noFocus));
        }
    }
}
