package lottery;

import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment;

/** Delayed work of the dice game: kind 0 lets the chip views take taps again, any other kind asks for the last draws. */
public final class RefreshRunnable implements Runnable {
    private final SeDieGameDialogFragment fragment;
    private final int kind;

    public RefreshRunnable(SeDieGameDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        if (kind == 0) {
            fragment.tvCode.setClickable(true);
            fragment.ivCodeBg.setClickable(true);
        } else {
            fragment.requestGameResult();
        }
    }
}
