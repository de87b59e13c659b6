/*
 * Fills the share record list from the server's answer. With code 0 and a list, the list replaces
 * the adapter's rows; otherwise the server's message appears as a failure toast.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;

import java.util.List;

/** The users who joined through the share link, into the record list. */
public final class ShareLogCallback extends JsonCallback<List<User>> {
    public final ShareActivity activity;

    public ShareLogCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<User> data) {
        if (code == 0 && data != null) {
            activity.shareRecordAdapter.setNewInstance(data);
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
