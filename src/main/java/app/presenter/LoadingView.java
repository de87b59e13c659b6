/*
 * View contract with a loading state, a load error message and an error view with its click
 * listener.
 */
package app.presenter;

import android.view.View;

import app.ui.BaseView;

public interface LoadingView extends BaseView {
    void showLoading();

    void showLoadError(String message);

    @Override
    void showErrorView(View.OnClickListener onClickListener);
}
