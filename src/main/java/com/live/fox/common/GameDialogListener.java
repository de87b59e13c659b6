/*
 * Links a GameWebDialog to the WebGameCallback that opened it, so later callbacks can reach the
 * live-room fragment and the dialog.
 */
package com.live.fox.common;

import androidx.annotation.NonNull;

import app.dialog.GameWebDialog;

public final class GameDialogListener implements GameWebDialog.GameWebDialogListener {
    public final WebGameCallback outer;
    public final GameWebDialog dialog;

    public GameDialogListener(@NonNull WebGameCallback listener, @NonNull GameWebDialog dialog) {
        outer = listener;
        this.dialog = dialog;
    }
}
