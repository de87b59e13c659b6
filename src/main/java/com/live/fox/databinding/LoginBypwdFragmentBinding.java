/*
 * Holds the password login fragment's views, from the login button and code input to the number
 * text, with two variables: a LoginPageType and a LoginViewModel, each set through the subclass's
 * abstract setter.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.login.LoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.live.fox.ui.login.LoginPageType;

/** Views and variables of R.layout.login_bypwd_fragment, bound by LoginBypwdFragmentBindingImpl. */
public abstract class LoginBypwdFragmentBinding extends ViewDataBinding {
    public final Button btnLogin;
    public final TextInputEditText etPhonecode;
    public final TextView getPhoneCode;
    public final LinearLayout layoutRoot;
    public final TextView tvNum;
    /**
     * Set through setLoginPageType; unlike the view model, it has no getter here.
     */
    protected LoginPageType mLoginPageType;
    protected LoginViewModel mViewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass may register.
     */
    protected LoginBypwdFragmentBinding(Object bindingComponent, View root, int localFieldCount, Button btnLogin, TextInputEditText etPhonecode, TextView getPhoneCode, LinearLayout layoutRoot, TextView tvNum) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.etPhonecode = etPhonecode;
        this.getPhoneCode = getPhoneCode;
        this.layoutRoot = layoutRoot;
        this.tvNum = tvNum;
    }

    public abstract void setLoginPageType(LoginPageType loginPageType);

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return mViewModel;
    }
}
