/*
 * Base activity that obtains a presenter for the subclass after the parent setup runs and points
 * that presenter back at this activity. The lifecycle overrides only delegate to the parent.
 */
package com.live.fox.ui.mvp;

import android.os.Bundle;

import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.MvpBinding;

import format.MoneyFormatter;

public class MvpBaseActivity<P extends MvpBinding> extends BaseHeadActivity {

    public P presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //设置泛型的对象
        presenter = (P) MoneyFormatter.bindPresenter(this);
        // When no presenter is returned, the view link is skipped and the presenter field stays
        // null.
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
