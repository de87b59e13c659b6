package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;

import com.live.fox.common.AnchorAuthCallback;
import live.kotlin.code.ui.main.CommonMainNew;
import net.jalvovia.HttpRequestHelper;

/**
 * The camera and microphone answer before going live. Granted: the user's info is fetched for the
 * anchor auth status (AnchorAuthCallback). Refused: the app's settings page can be opened, its
 * result coming back under requestCode.
 */
public final class PermissionResultHandler implements PermissionCallback {
    private final Activity activity;
    private final int requestCode;

    public PermissionResultHandler(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            String url = UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/get/info");
            HttpRequestHelper.postJson("", url, HttpRequestHelper.buildParams(),
                    new AnchorAuthCallback((CommonMainNew) activity));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.notePermission))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .setPositiveButton(activity.getString(R.string.immiPer), (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())),
                        requestCode))
                .show();
    }
}
