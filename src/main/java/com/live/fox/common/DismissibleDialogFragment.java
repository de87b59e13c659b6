/*
 * Dialog fragment that is added without state checks and, when dismissed, drives the dialog
 * manager's queue. On dismissal it clears the manager's showing flag and frees the slot of the
 * dialog that closed. It then drops the manager's host once no slot holds a dialog and asks the
 * manager to show the next one.
 */
package com.live.fox.common;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.live.fox.manager.DialogManager;
import com.live.fox.ui.dialog.notice.NoticeDialog;

import app.dialog.WebViewDialog2;
import deposit.FirstDepositDialog;

public class DismissibleDialogFragment extends DialogFragment {
    public OnDismissListener listener;

    public interface OnDismissListener {
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host saved its state. An
        // IllegalStateException from the transaction is only printed, so show can fail without the
        // caller knowing.
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        OnDismissListener dismissListener = listener;
        if (dismissListener != null) {
            // The listener is cast to DismissAction here, so any other OnDismissListener
            // implementation throws ClassCastException.
            BaseDialogManager.DismissAction dismissAction = (BaseDialogManager.DismissAction) dismissListener;
            BaseDialogManager manager = dismissAction.manager;
            DismissibleDialogFragment dialog = dismissAction.dialog;
            // showing is cleared before showNext, so the manager can open the next queued dialog.
            manager.showing = false;
            BaseDialogManager dialogManager = (DialogManager) manager;
            // Slot 0 holds notice and web dialogs, slot 1 holds the cart dialog
            if (dialog != null) {
                if (!(dialog instanceof NoticeDialog) && !(dialog instanceof WebViewDialog2)) {
                    if (dialog instanceof FirstDepositDialog) {
                        dialogManager.dialogs[1] = null;
                        dialogManager.dialogData[1] = null;
                    }
                } else {
                    dialogManager.dialogs[0] = null;
                    dialogManager.dialogData[0] = null;
                }
            }
            DismissibleDialogFragment[] dialogs = dialogManager.dialogs;
            // The loop stops at the first non-null slot, so i ends as 0 only when every slot is
            // null or the array is empty.
            int i = 0;
            for (DismissibleDialogFragment pending : dialogs) {
                if (pending != null) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i != 0) {
                    break;
                }
            }
            if (i == 0) {
                dialogManager.host = null;
            }
            // showNext runs whether or not the host was cleared.
            manager.showNext();
        }
    }

    /**
     * The listener is read once per dismissal, and a null listener means onDismiss does nothing
     * beyond the superclass call.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }
}
