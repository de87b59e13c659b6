package lottery;

import android.content.DialogInterface;

import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment;

/** The chip picker has closed: the dice game shows the chip now chosen. */
public final class ChipDismissListener implements DialogInterface.OnDismissListener {
    private final SeDieGameDialogFragment fragment;

    public ChipDismissListener(SeDieGameDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.updateCodeView();
    }
}
