/*
 * View contract for noble screens: dismiss, load, refresh, selection of a noble, and an error view
 * with its click listener.
 */
package app.presenter;

import android.view.View;

import app.ui.BaseView;

import com.live.fox.data.entity.Noble;

public interface NobleView extends BaseView {
    void onDismiss();

    void onLoad();

    void onNobleSelected(Noble noble);

    void onRefresh();

    @Override
    void showErrorView(View.OnClickListener onClickListener);
}
