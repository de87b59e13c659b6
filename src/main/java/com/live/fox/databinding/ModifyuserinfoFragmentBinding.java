/*
 * Holds the ten views of modifyuserinfo_fragment: the nickname input and two password inputs, the
 * head image and camera icon, a sex radio group with its two buttons, the button and the root. It
 * also holds a LoginPageType and a LoginViewModel, which the subclass binds through the abstract
 * setters.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.databinding.ViewDataBinding;
import app.login.LoginViewModel;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.live.fox.ui.login.LoginPageType;

/** Views and variables of R.layout.modifyuserinfo_fragment, bound by ModifyuserinfoFragmentBindingImpl. */
public abstract class ModifyuserinfoFragmentBinding extends ViewDataBinding {
    public final Button btnLogin;
    public final TextInputEditText etCpwd;
    public final TextInputEditText etNickname;
    public final TextInputEditText etPwd;
    public final ShapeableImageView ivHead;
    public final ImageView ivMinicamera;
    public final LinearLayout layoutRoot;
    public final RadioGroup rbSex;
    public final RadioButton rvSex1;
    public final RadioButton rvSex2;
    /**
     * Set through setLoginPageType; no getter is declared for it.
     */
    protected LoginPageType mLoginPageType;
    protected LoginViewModel mViewModel;

    /**
     * The ten view arguments are matched by position. The three TextInputEditText share a type, as
     * do the two RadioButton, so swapping them compiles but fills the wrong fields.
     */
    protected ModifyuserinfoFragmentBinding(Object bindingComponent, View root, int localFieldCount, Button btnLogin, TextInputEditText etCpwd, TextInputEditText etNickname, TextInputEditText etPwd, ShapeableImageView ivHead, ImageView ivMinicamera, LinearLayout layoutRoot, RadioGroup rbSex, RadioButton rvSex1, RadioButton rvSex2) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.etCpwd = etCpwd;
        this.etNickname = etNickname;
        this.etPwd = etPwd;
        this.ivHead = ivHead;
        this.ivMinicamera = ivMinicamera;
        this.layoutRoot = layoutRoot;
        this.rbSex = rbSex;
        this.rvSex1 = rvSex1;
        this.rvSex2 = rvSex2;
    }

    public abstract void setLoginPageType(LoginPageType loginPageType);

    public abstract void setViewModel(LoginViewModel viewModel);

    /**
     * Returns mViewModel as the subclass last stored it, or null until then.
     */
    public LoginViewModel getViewModel() {
        return mViewModel;
    }
}
