/*
 * Holds the back button and the title view of the login screen with its LoginViewModel;
 * LoginActivityBindingImpl passes the views in and binds the title from the model.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.login.LoginViewModel;

/** Views and variables of R.layout.login_activity, bound by LoginActivityBindingImpl. */
public abstract class LoginActivityBinding extends ViewDataBinding {
    public final ImageView layoutBack;
    public final TextView tvTitle;
    protected LoginViewModel mViewModel;

    /**
     * LoginActivityBindingImpl passes 1 here, for the title LiveData.
     */
    protected LoginActivityBinding(Object bindingComponent, View root, int localFieldCount, ImageView layoutBack, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.layoutBack = layoutBack;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(LoginViewModel viewModel);
}
