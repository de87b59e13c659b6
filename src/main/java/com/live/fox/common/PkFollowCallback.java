/*
 * Handles the reply to a follow toggle for a PK status. On success it flips the follow flag of the
 * PkStatus it was given, hides the follow button while following, and shows a matching toast.
 * Otherwise it shows the server message.
 */
package com.live.fox.common;

import android.view.View;

import com.live.fox.R;
import com.live.fox.data.entity.PkStatus;
import com.live.fox.utils.ToastUtils;

public final class PkFollowCallback extends JsonCallback {
    public final LiveRoomFragment fragment;
    public final PkStatus pkStatus;

    public PkFollowCallback(LiveRoomFragment fragment, PkStatus pkStatus) {
        this.fragment = fragment;
        this.pkStatus = pkStatus;
    }

    @Override
    public void onSuccess(int code, String msg, Object result) {
        String data = (String) result;
        if (!fragment.isAdded()) {
            return;
        }
        // A code of 0 with null data counts as a failure and shows msg.
        if (code == 0 && data != null) {
            PkStatus pkStatus1 = pkStatus;
            // This mutates the shared PkStatus object. For example, false becomes true, so the
            // button goes GONE and the successFocus text is shown.
            pkStatus1.setFollow(!pkStatus1.isFollow());
            fragment.followButton.setVisibility(pkStatus1.isFollow() ? View.GONE : View.VISIBLE);
            ToastUtils.show(fragment.getString(pkStatus1.isFollow() ? R.string.successFocus : R.string.cancelFocus));
        } else {
            ToastUtils.show(msg);
        }
    }
}
