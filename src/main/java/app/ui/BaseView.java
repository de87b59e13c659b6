package app.ui;

import android.content.Context;
import android.view.View;

/** The screen side of a presenter. */
public interface BaseView {
    Context getViewContext();

    void showToastTip(boolean success, String message);

    /** Shows that loading failed; a tap calls onRetry. */
    void showErrorView(View.OnClickListener onRetry);
}
