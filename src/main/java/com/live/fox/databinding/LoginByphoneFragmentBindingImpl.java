/*
 * Gives the phone login fragment a binding whose only state is the stored view model. Because no
 * field is observed, invalidateAll requests a rebind whose executeBindings does nothing, and
 * hasPendingBindings always reports false.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.login.LoginViewModel;

import com.live.fox.BR;
import com.live.fox.R;

/** The registration page has no binding expressions: the view model is only held. */
public class LoginByphoneFragmentBindingImpl extends LoginByphoneFragmentBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_login, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.register_type, 3);
    }

    public LoginByphoneFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are four slots: the root at 0, then btn_login, et_phone and register_type at 1 to
        // 3, as listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LoginByphoneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1],
                (com.google.android.material.textfield.TextInputEditText) bindings[2],
                (com.google.android.material.tabs.TabLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) return false;
        setViewModel((LoginViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        // The model is only stored; unlike LoginActivityBindingImpl, no property change is
        // announced and no rebind is requested.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
