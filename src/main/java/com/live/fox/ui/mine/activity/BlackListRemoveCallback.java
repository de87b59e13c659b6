/*
 * Handles the server reply to removing one blacklist entry: code 0 drops the row at the stored
 * position from the activity's adapter, and any other code shows the server message as a failure
 * toast.
 */
package com.live.fox.ui.mine.activity;

import com.google.gson.Gson;
import com.live.fox.common.JsonCallback;
import com.live.fox.utils.LogUtils2;

public final class BlackListRemoveCallback extends JsonCallback<String> {
    public final BlackLIstActivity activity;
    public final int position;

    public BlackListRemoveCallback(BlackLIstActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(int code, String msg, String obj) {
        // The payload is logged only when it is non-null, and this happens before the code is
        // checked.
        if (null != obj){
            LogUtils2.log(code + "," + msg + "," + new Gson().toJson(obj));
        }
        if (code == 0) {
            activity.adapter.remove(position);
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
