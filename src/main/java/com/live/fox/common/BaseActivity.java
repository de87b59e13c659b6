package com.live.fox.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.live.fox.R;
import com.live.fox.utils.StatusBarUtils;

import app.dialog.CustomToast;
import app.dialog.LoadingDialog;
import app.ui.BaseView;

/**
 * Base of the classic screens: a modal loading dialog, a loading/empty view laid over the content,
 * the custom toast and status bar padding.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /** Shown when a request fails for lack of network; refreshed from the resources on every resume. */
    public static String disconnectMessage;

    /** This screen, for the code that wants it as a Context. */
    public final Context context = this;
    public final Context mContext = this;
    private LoadingDialog loadingDialog;
    private View stateView;

    @Override
    protected void onResume() {
        super.onResume();
        disconnectMessage = getString(R.string.network_disconnect);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /** Grows view by the status bar height and pads its top by the same, so it can sit under the bar. */
    public void setTopPaddingStatusBarHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height += StatusBarUtils.getStatusBarHeight();
        view.setLayoutParams(lp);
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
    }

    public void addStatusHeight(View view) {
        setTopPaddingStatusBarHeight(view);
    }

    /** A report about what this screen shows was sent: the screen closes. */
    public void finishAfterReport() {
        finish();
    }

    public void showToastTip(boolean success, String message) {
        CustomToast.showTip(this, success, message);
    }

    /** For the screens that are a presenter's BaseView. */
    public Context getViewContext() {
        return this;
    }

    /** Lays the network error over the content; a tap on it runs onRetry. */
    public void showErrorView(View.OnClickListener onRetry) {
        showEmptyView(getString(R.string.net_work_error_tip));
        stateView.setOnClickListener(onRetry);
    }

    public LoadingDialog showLoadingDialog(String tip, boolean cancelable, boolean canceledOnTouchOutside) {
        hideLoading();
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.tip = tip;
        builder.cancelable = cancelable;
        builder.canceledOnTouchOutside = canceledOnTouchOutside;
        loadingDialog = builder.build();
        loadingDialog.show();
        return loadingDialog;
    }

    /** Lays view_loading over the content; touches still reach the views below. */
    public void showLoadingView() {
        showState(R.layout.view_loading, null);
    }

    /** Lays view_empty with message over the content. */
    public void showEmptyView(String message) {
        showState(R.layout.view_empty, message);
    }

    /** Ends any loading: closes the loading dialog and removes the loading or empty view. */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (stateView != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
            stateView = null;
        }
    }

    private void showState(int layout, String message) {
        hideLoading();
        ViewGroup content = findViewById(android.R.id.content);
        stateView = getLayoutInflater().inflate(layout, content, false);
        if (message != null) {
            ((TextView) stateView.findViewById(R.id.tv_empty)).setText(message);
        }
        content.addView(stateView);
    }

    public void showLoading() {
        showLoadingView();
    }

    public void showMessage(String message) {
        showEmptyView(message);
    }

    public void showContentView() {
        hideLoading();
    }

    public void hideEmptyView() {
        hideLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void hideStatusView() {
        hideLoading();
    }

    /** Leaves the screen. */
    public void onBack() {
        finish();
    }
}
