/*
 * A base activity that creates one presenter in onCreate and forwards resume and destroy to it. On
 * destroy it clears the presenter's view reference.
 */
package com.live.fox.common;

import android.os.Bundle;

import com.live.fox.R;
import com.live.fox.utils.LogUtils2;

import app.mvp.BasePresenter;

public abstract class MvpBaseActivity<P extends BasePresenter> extends BaseActivity {

    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A presenter already assigned before onCreate is kept instead of being replaced.
        if (presenter == null) {
            presenter = createPresenter();
        }
        // A createPresenter that returns null fails the activity at creation, with a message from
        // string resources.
        if (presenter == null) {
            throw new NullPointerException(getString(R.string.exception_throw));
        }
        presenter.getClass();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            // detach the view from the presenter
            LogUtils2.debug("detachView");
            // Clearing the view after presenter.onDestroy stops late callbacks from reaching this
            // destroyed activity.
            if (presenter.view != null) {
                presenter.view = null;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check covers a subclass that clears the presenter.
        if (null != presenter) presenter.onResume();
    }
}
