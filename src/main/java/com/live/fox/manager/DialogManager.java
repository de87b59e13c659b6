package com.live.fox.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.live.fox.common.BaseDialogManager;
import com.live.fox.common.DismissibleDialogFragment;

import state.AppState;

/**
 * The main screen's start-up dialogs. The screen answers once per slot, in slot order, with
 * enqueue (a dialog to show) or skip (none); after both answers the first dialog shows.
 */
public final class DialogManager extends BaseDialogManager {
    private int answers;

    public DialogManager(Activity host) {
        this.host = host;
    }

    public void enqueue(DismissibleDialogFragment dialog, String tag) {
        dialogs[answers] = dialog;
        dialogData[answers] = tag;
        answered();
    }

    public void skip() {
        answered();
    }

    private void answered() {
        if (++answers == dialogs.length) showNext();
    }

    /** Shows the first waiting dialog, unless one is up, the app is hidden or dialogs must wait. */
    @Override
    public void showNext() {
        if (showing || host == null || host.isFinishing()) return;
        if (AppState.isInBackground || AppState.updateDialogShowing) return;
        for (int i = 0; i < dialogs.length; i++) {
            DismissibleDialogFragment dialog = dialogs[i];
            if (dialog != null) {
                showing = true;
                dialog.setOnDismissListener(new DismissAction(this, dialog));
                dialog.show(((FragmentActivity) host).getSupportFragmentManager(), dialogData[i]);
                return;
            }
        }
    }
}
