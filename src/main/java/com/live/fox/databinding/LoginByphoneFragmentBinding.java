/*
 * Holds the login button, the phone input and the registration-type tabs of the phone login
 * fragment, with its LoginViewModel; the subclass passes the views in.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import app.login.LoginViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

/** Views and variables of R.layout.login_byphone_fragment, bound by LoginByphoneFragmentBindingImpl. */
public abstract class LoginByphoneFragmentBinding extends ViewDataBinding {
    public final Button btnLogin;
    public final TextInputEditText etPhone;
    public final TabLayout registerType;
    protected LoginViewModel mViewModel;

    /**
     * LoginByphoneFragmentBindingImpl passes 0 here, because it observes nothing.
     */
    protected LoginByphoneFragmentBinding(Object bindingComponent, View root, int localFieldCount, Button btnLogin, TextInputEditText etPhone, TabLayout registerType) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.etPhone = etPhone;
        this.registerType = registerType;
    }

    public abstract void setViewModel(LoginViewModel viewModel);
}
