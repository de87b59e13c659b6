package app.presenter;

import android.view.View;

import app.ui.BaseView;

/**
 * View contract that adds a retry hook next to the error view.
 */
public interface RetryView extends BaseView {
    void onRetry();

    @Override
    void showErrorView(View.OnClickListener onClickListener);
}
