/*
 * Same presenter binding as the plain base: after the parent setup, a presenter is fetched and
 * linked back to this activity. The lifecycle overrides only call through to the parent.
 */
package com.live.fox.ui.mvp;

import android.os.Bundle;

import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.MvpBinding;

import format.MoneyFormatter;

public class MvpBaseHeadActivity<P extends MvpBinding> extends BaseHeadActivity {

    public P presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //设置泛型的对象
        presenter = (P) MoneyFormatter.bindPresenter(this);
        // Linking happens only for a non-null presenter, so subclasses must handle a null
        // presenter field.
        if (presenter != null) {
            presenter.view = this;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
