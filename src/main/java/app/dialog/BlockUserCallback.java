/*
 * Handles the server reply to a block-user request from the live room. It logs the returned
 * payload, which it casts to a String. On code 0 it closes the owning LiveRoomManager and shows a
 * success toast. Otherwise it shows the failure text followed by the server message.
 */
package app.dialog;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

public final class BlockUserCallback extends JsonCallback {
    public final LiveRoomManager owner;

    public BlockUserCallback(LiveRoomManager owner){
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String msg, Object o)
    {
        String tData = (String) o;
        LogUtils2.log("blackUser result : " + tData);
        if (code == 0) {
            owner.dismiss();
            ToastUtils.show(owner.getString(R.string.closeLiveSuccess));
        } else
            ToastUtils.show(owner.getString(R.string.closeLiveFail)+msg);
    }
}
