package com.live.fox.common;

import android.app.Activity;

/**
 * Start-up dialogs waiting to be shown one at a time: slot 0 holds the notice (or web) dialog,
 * slot 1 the first-deposit dialog. A shown dialog reports its dismissal with a DismissAction;
 * DismissibleDialogFragment then empties its slot and asks for the next one.
 */
public abstract class BaseDialogManager {
    public boolean showing;
    public final DismissibleDialogFragment[] dialogs = new DismissibleDialogFragment[2];
    public final String[] dialogData = new String[2];
    public Activity host;

    public abstract void showNext();

    public static final class DismissAction implements DismissibleDialogFragment.OnDismissListener {
        public final BaseDialogManager manager;
        public final DismissibleDialogFragment dialog;

        public DismissAction(BaseDialogManager manager, DismissibleDialogFragment dialog) {
            this.manager = manager;
            this.dialog = dialog;
        }
    }
}
