package pickerview;

import android.view.View;

/** A picker that is shown or hidden, as a dialog or in place. */
public abstract class OptionPopupHelper {
    public abstract boolean isShowing();

    public abstract void dismiss();

    public abstract void show();

    /** Shows the picker for the row anchor (a picker in place stays where it was built). */
    public void showAt(View anchor) {
        show();
    }
}
