/*
 * Holds the fourteen views of the reset-password fragment: the code input and two password inputs
 * with their input layouts, the tip and title texts, the verify-code request text, the button and
 * the root. The subclass passes each view in through the constructor in a fixed order and binds
 * the LoginViewModel set through setViewModel.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import app.login.LoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views and variables of R.layout.login_resetpwd_fragment, bound by LoginResetpwdFragmentBindingImpl. */
public abstract class LoginResetpwdFragmentBinding extends ViewDataBinding {
    public final Button btnLogin;
    public final TextInputEditText etCode;
    public final TextInputEditText etCpwd;
    public final TextInputEditText etPwd;
    public final TextView findPasswordTips;
    public final TextView forgetPassword;
    public final ConstraintLayout layoutRoot;
    public final TextInputLayout newPassword;
    public final TextInputLayout newPasswordConfirm;
    public final TextView newPasswordTips;
    public final TextView newPasswordTitle;
    public final TextInputLayout passwordOrVerifyBox;
    public final TextView requestVerifyCode;
    public final TextView verificationCodeTips;
    protected LoginViewModel mViewModel;

    /**
     * Arguments are matched by position. Several share a type (three TextInputEditText, three
     * TextInputLayout, six TextView), so a swapped pair still compiles but fills the wrong fields.
     */
    protected LoginResetpwdFragmentBinding(Object bindingComponent, View root, int localFieldCount, Button btnLogin, TextInputEditText etCode, TextInputEditText etCpwd, TextInputEditText etPwd, TextView findPasswordTips, TextView forgetPassword, ConstraintLayout layoutRoot, TextInputLayout newPassword, TextInputLayout newPasswordConfirm, TextView newPasswordTips, TextView newPasswordTitle, TextInputLayout passwordOrVerifyBox, TextView requestVerifyCode, TextView verificationCodeTips) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.etCode = etCode;
        this.etCpwd = etCpwd;
        this.etPwd = etPwd;
        this.findPasswordTips = findPasswordTips;
        this.forgetPassword = forgetPassword;
        this.layoutRoot = layoutRoot;
        this.newPassword = newPassword;
        this.newPasswordConfirm = newPasswordConfirm;
        this.newPasswordTips = newPasswordTips;
        this.newPasswordTitle = newPasswordTitle;
        this.passwordOrVerifyBox = passwordOrVerifyBox;
        this.requestVerifyCode = requestVerifyCode;
        this.verificationCodeTips = verificationCodeTips;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    /**
     * Returns mViewModel as the subclass last stored it, or null until then.
     */
    public LoginViewModel getViewModel() {
        return mViewModel;
    }
}
