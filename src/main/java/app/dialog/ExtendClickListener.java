package app.dialog;

import android.view.View;

/** Expands the bet-content line of a BetResultDialog to its full text, or folds it back to one line. */
public final class ExtendClickListener implements View.OnClickListener {
    public final BetResultDialog dialog;

    public ExtendClickListener(BetResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.numReqView.setMaxLines(dialog.numReqView.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
    }
}
