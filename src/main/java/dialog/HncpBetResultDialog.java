package dialog;

import app.dialog.BetResultDialog;

/** A bet on the Hanoi lottery (yn_hncp), argument "myTZResult": the record as any bet shows it. */
public class HncpBetResultDialog extends BetResultDialog {
}
