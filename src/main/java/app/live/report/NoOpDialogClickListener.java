/*
 * Dialog button listener that does nothing, so the button's default dismissal is its only effect.
 */
package app.live.report;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int DEFAULT_CODE = ReportFragment.DEFAULT_CODE;
    }
}
