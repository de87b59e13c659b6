/*
 * When the tip dialog's action is taken, opens the system screen for granting draw-over-other-apps
 * permission to this app's package, then dismisses the dialog.
 */
package app.callback2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.live.fox.ui.live.PlayLiveActivity;

import app.dialog.TipDialog;

public final class OverlayPermissionListener implements TipDialog.TipDialogListener {

    public final PlayLiveActivity activity;

    public OverlayPermissionListener(PlayLiveActivity activity) { this.activity = activity; }

    @Override
    public final void onAction(TipDialog dialog) {
        // The activity's result callback receives this request as request code 0.
        activity.startActivityForResult(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), 0);
        dialog.dismiss();
    }
}
