/*
 * Handles the reply to the end-PK request. On code 0 with a non-null status, it shows the PK
 * result from that status's result value alone and passes no status object.
 */
package com.live.fox.common;

import com.live.fox.data.entity.PkStatus;

public final class PkEndCallback extends JsonCallback<PkStatus> {
    public final LiveRoomFragment owner;

    public PkEndCallback(final LiveRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final int code, final String msg, final PkStatus pkStatus) {
        if (code == 0 && pkStatus != null) {
            int result = pkStatus.getResult();
            this.owner.showPkResult(result, null);
        }
    }
}
