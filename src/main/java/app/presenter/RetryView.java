/*
 * View contract for screens that retry: a retry hook, showing and hiding loading, an error message
 * and an error view.
 */
package app.presenter;

import android.view.View;

import app.ui.BaseView;

public interface RetryView extends BaseView {
    void onRetry();

    void showLoading();

    void hideLoading();

    void showError(String message);

    @Override
    void showErrorView(View.OnClickListener onClickListener);
}
