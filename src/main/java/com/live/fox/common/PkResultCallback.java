/*
 * Handles the reply to the last-result request. On code 0 with a non-null status, it passes both
 * the result and the full status to the fragment's showPkResult. Any other reply is only logged
 * with its code and message.
 */
package com.live.fox.common;

import com.live.fox.data.entity.PkStatus;
import com.live.fox.utils.LogUtils2;

public final class PkResultCallback extends JsonCallback<PkStatus> {
    public final LiveRoomFragment owner;

    public PkResultCallback(LiveRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String msg, PkStatus pkStatus) {
        if (code == 0 && pkStatus != null) {
            this.owner.showPkResult(pkStatus.getResult(), pkStatus);
            return;
        }
        LogUtils2.log("requestPkResult code:" + code + " msg:" + msg);
    }
}
