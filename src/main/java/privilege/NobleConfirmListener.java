/*
 * Runs the confirmed renew or upgrade for the grade shown on whichever VIP page opened the dialog,
 * through that page's presenter.
 */
package privilege;

import com.live.fox.common.MvpBaseActivity;
import com.live.fox.ui.mine.activity.noble.MyNoble2Activity;
import com.live.fox.ui.mine.activity.noble.MyNobleActivity;

import app.dialog.TipDialog;
import app.presenter.NobleListener;

/** The confirmed choice on the "my VIP" page: mode 0 renews the grade, mode 1 upgrades to the next. */
public final class NobleConfirmListener implements TipDialog.TipDialogListener {
    private final MvpBaseActivity<?> activity;
    private final int mode;

    public NobleConfirmListener(MvpBaseActivity<?> activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAction(TipDialog dialog) {
        dialog.dismiss();
        // Any activity that is not a MyNoble2Activity is assumed to be a MyNobleActivity.
        int level = activity instanceof MyNoble2Activity
                ? ((MyNoble2Activity) activity).nobleLevel : ((MyNobleActivity) activity).levelId;
        NobleListener presenter = (NobleListener) activity.presenter;
        if (mode == 0) {
            presenter.onLevel(level);
        } else {
            // Upgrading asks for the next grade, so level 3 sends 4.
            presenter.onStatus(level + 1);
        }
    }
}
