/*
 * A JSON callback that, on code 0, dismisses the dialog held by the given GameDialogListener. On
 * any other code it leaves it open and toasts the message.
 */
package com.live.fox.common;

import androidx.annotation.NonNull;

import com.live.fox.utils.ToastUtils;

public final class GameDismissCallback extends JsonCallback<String> {
    public final GameDialogListener outerCallback;

    public GameDismissCallback(@NonNull GameDialogListener listener) {
        outerCallback = listener;
    }

    @Override
    public void onSuccess(int code, String msg, String str) {
        // Reached through listener, callback and fragment; the loading indicator is hidden
        // whatever the code.
        outerCallback.outer.fragment.dismissLoading();
        if (code == 0) {
            outerCallback.dialog.dismiss();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
