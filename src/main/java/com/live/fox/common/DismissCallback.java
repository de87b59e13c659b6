/*
 * A JSON callback that closes a game web dialog once the server reports success. It first hides
 * the fragment's loading indicator through the listener chain.
 */
package com.live.fox.common;

import androidx.annotation.NonNull;

import com.live.fox.utils.ToastUtils;

import app.dialog.GameWebDialog;

public final class DismissCallback extends JsonCallback<String> {
    public final GameDialogListener outerCallback;
    public final GameWebDialog dialog;

    public DismissCallback(@NonNull GameDialogListener listener, @NonNull GameWebDialog dialog) {
        outerCallback = listener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int code, String msg, String str) {
        outerCallback.outer.fragment.dismissLoading();
        if (code == 0) {
            dialog.dismiss();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
