/*
 * Two-way binds the modify-user-info form to a LoginViewModel: nickname, password and
 * confirm-password fields mirror three MutableLiveData<String> values, and the submit button gets
 * a click listener that validates them before registering. Writes from the view model, or a new
 * view model, set bits in mDirtyFlags and request a rebind; executeBindings then reads the
 * LiveData values for the set bits and pushes them into the views. Edits in the fields go the
 * other way through the three InverseBindingListener fields, which write each field's text back
 * into its LiveData. All dirty-flag access is guarded by synchronizing on this.
 */
package com.live.fox.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.login.LoginViewModel;

import com.live.fox.R;
import com.live.fox.ui.login.LoginPageType;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.StringUtils;

import androidx.databinding.adapters.TextViewBindingAdapter;

import live.kotlin.code.widget.ImageLoader;

import java.util.regex.Pattern;

public class ModifyuserinfoFragmentBindingImpl extends ModifyuserinfoFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cached between rebinds so one listener instance is reused; executeBindings only repoints its
     * value at the current view model.
     */
    private ModifyUserInfoClickListener mViewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener;
    // inverse binding
    private InverseBindingListener etCpwdandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher attached in executeBindings on each edit; copies the confirm
        // field's text into passwordConfirmState, which triggers onFieldChange and a rebind, and
        // the adapter's setText leaves the field alone when its text is already equal, so the loop
        // stops.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordConfirmState.getValue()
            String ViewModelPasswordConfirmStateGetValue = TextViewBindingAdapter.getTextString(etCpwd);
            // Read once into a local, so a view model swapped in mid-call is not used twice with
            // different values.
            LoginViewModel viewModel = mViewModel;
            MutableLiveData<String> ViewModelPasswordConfirmState = (viewModel != null) ? viewModel.passwordConfirmState : null;

            if (viewModel != null) {
                if (ViewModelPasswordConfirmState != null) {
                    ViewModelPasswordConfirmState.setValue(ViewModelPasswordConfirmStateGetValue);
                }
            }
        }
    };
    /**
     * Same pattern as the confirm-password listener, writing the nickname field's text into
     * nicknameLiveData.
     */
    private InverseBindingListener etNicknameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nicknameLiveData.getValue()
            String viewModelNicknameGetValue = TextViewBindingAdapter.getTextString(etNickname);
            LoginViewModel viewModel = mViewModel;
            MutableLiveData<String> viewModelNicknameLiveData = (viewModel != null) ? viewModel.nicknameLiveData : null;

            if (viewModel != null) {
                if (viewModelNicknameLiveData != null) {
                    viewModelNicknameLiveData.setValue(viewModelNicknameGetValue);
                }
            }
        }
    };
    /**
     * Same pattern, writing the password field's text into passwordState.
     */
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordState.getValue()
            String ViewModelPasswordStateGetValue = TextViewBindingAdapter.getTextString(etPwd);
            LoginViewModel viewModel = mViewModel;
            MutableLiveData<String> ViewModelPasswordState = (viewModel != null) ? viewModel.passwordState : null;

            if (viewModel != null) {
                if (ViewModelPasswordState != null) {
                    ViewModelPasswordState.setValue(ViewModelPasswordStateGetValue);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 passwordState, 0x2 passwordConfirmState, 0x4 nicknameLiveData, 0x10 view
     * model replaced, 0x20 full rebind; starts with all bits set, and the constructor's
     * invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without a binding expression are found by id and placed at slots 5 to 9 of the
        // bindings array; slots 0 to 4 hold the root and the bound views.
        sViewsWithIds.put(R.id.iv_head, 5);
        sViewsWithIds.put(R.id.iv_minicamera, 6);
        sViewsWithIds.put(R.id.rb_sex, 7);
        sViewsWithIds.put(R.id.rv_sex1, 8);
        sViewsWithIds.put(R.id.rv_sex2, 9);
    }

    public ModifyuserinfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 10 is the size of the bindings array that mapBindings fills from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ModifyuserinfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the LiveData registration slots
        // 0, 1 and 2 used in executeBindings.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[4]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.RadioGroup) bindings[7]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[9]
        );
        // Clearing the tags used to locate bound views keeps the views from being mistaken for
        // unbound layout tags later.
        this.btnLogin.setTag(null);
        this.etCpwd.setTag(null);
        this.etNickname.setTag(null);
        this.etPwd.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setLoginPageType((LoginPageType) variable);
        } else if (5 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoginPageType(LoginPageType LoginPageType) {
        this.mLoginPageType = LoginPageType;
    }

    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPwd((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelCpwd((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelNickname((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPwd(MutableLiveData<String> ViewModelPasswordState, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData update reports.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCpwd(MutableLiveData<String> ViewModelPasswordConfirmState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNickname(MutableLiveData<String> ViewModelNicknameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPasswordConfirmStateGetValue1 = null;
        ModifyUserInfoClickListener viewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener = null;
        java.lang.String viewModelNicknameLiveDataGetValue1 = null;
        MutableLiveData<java.lang.String> viewModelNicknameLiveData = null;
        MutableLiveData<java.lang.String> viewModelPasswordConfirmState = null;
        MutableLiveData<java.lang.String> viewModelPasswordState = null;
        java.lang.String viewModelPasswordGetValue = null;

        // 0x37 is any of the bits this method handles; with none set the reads are skipped and
        // only the 0x20-guarded block can run.
        if ((dirtyFlags & 0x37L) != 0) {

            // If the view model is null the local listener stays null and that null is what the
            // button receives.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::register
                        if (mViewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener == null) {
                            mViewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener = new ModifyUserInfoClickListener();
                        }
                        viewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener = mViewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener;
                        viewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener.value = viewModel;
                    }
            }
            // 0x31 means passwordState changed, the view model changed, or a full rebind; for
            // example a new view model (0x10) passes this mask and re-reads the password.
            if ((dirtyFlags & 0x31L) != 0) {

                        // read viewModel != null ? viewModel.passwordState : null
                        viewModelPasswordState = (viewModel != null) ? viewModel.passwordState : null;
                        // Re-registering in slot 0 moves the observer from any old LiveData to the
                        // current one, or removes it when null.
                        updateLiveDataRegistration(0, viewModelPasswordState);
                        if (viewModelPasswordState != null) {
                            viewModelPasswordGetValue = viewModelPasswordState.getValue();
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                            // read viewModel != null ? viewModel.passwordConfirmState : null
                            viewModelPasswordConfirmState = (viewModel != null) ? viewModel.passwordConfirmState : null;
                            updateLiveDataRegistration(1, viewModelPasswordConfirmState);
                            if (viewModelPasswordConfirmState != null) {
                                viewModelPasswordConfirmStateGetValue1 = viewModelPasswordConfirmState.getValue();
                            }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                                // read viewModel != null ? viewModel.nicknameLiveData : null
                                viewModelNicknameLiveData = (viewModel != null) ? viewModel.nicknameLiveData : null;
                                updateLiveDataRegistration(2, viewModelNicknameLiveData);
                                if (viewModelNicknameLiveData != null) {
                                    viewModelNicknameLiveDataGetValue1 = viewModelNicknameLiveData.getValue();
                                }
            }
        }
        // Placed after the read block so a new view model also replaces the button's listener.
        if ((dirtyFlags & 0x30L) != 0) {
            ImageLoader.setClickThrottled(this.btnLogin, viewModelOnRegisterByModifyUserInfoAndroidViewViewOnClickListener);
        }
            if ((dirtyFlags & 0x32L) != 0) {
                TextViewBindingAdapter.setText(this.etCpwd, viewModelPasswordConfirmStateGetValue1);
            }
            // Watchers are attached only on a full rebind; they read mViewModel at edit time, so a
            // later view model swap needs no new watchers.
            if ((dirtyFlags & 0x20L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.etCpwd, null, null, null, etCpwdandroidTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.etNickname, null, null, null, etNicknameandroidTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.etPwd, null, null, null, etPwdandroidTextAttrChanged);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.etNickname, viewModelNicknameLiveDataGetValue1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.etPwd, viewModelPasswordGetValue);
        }
    }

    // Listener Stub Implementations
    public static final class ModifyUserInfoClickListener implements View.OnClickListener {
        /**
         * Set by executeBindings before the listener is handed to the button; never reset to null
         * there.
         */
        public LoginViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // Dereferences value, so a listener whose value is null fails here with
            // NullPointerException before any check.
            this.value.getClass();

            // The checks run in order and stop at the first failure, posting one message to
            // toastMessage.
            if (!ClickUtils.isFastClick()) {
                    String nickname = value.nicknameLiveData.getValue();
                    if (StringUtils.isEmpty(nickname)) {
                        value.toastMessage.setValue(arg0.getContext().getString(R.string.nicknameFull));
                    } else if (nickname.length() > 12) {
                        value.toastMessage.setValue(arg0.getContext().getString(R.string.nicknameLong));
                    } else {
                        MutableLiveData<String> pwdLiveData = value.passwordState;
                        // TextUtils.isEmpty is true for null or zero length, so a missing value
                        // gives the same message as an empty one.
                        if (TextUtils.isEmpty(pwdLiveData.getValue())) {
                            value.toastMessage.setValue(arg0.getContext().getString(R.string.newPassword));
                        } else if (pwdLiveData.getValue() != null && (pwdLiveData.getValue().length() < 6 || pwdLiveData.getValue().length() > 12)) {
                            value.toastMessage.setValue(arg0.getContext().getString(R.string.passworda));
                        } else {
                            MutableLiveData<String> cpwdLiveData = value.passwordConfirmState;
                            if (TextUtils.isEmpty(cpwdLiveData.getValue())) {
                                value.toastMessage.setValue(arg0.getContext().getString(R.string.pinputPassword));
                            } else if (cpwdLiveData.getValue() != null && (cpwdLiveData.getValue().length() < 6 || cpwdLiveData.getValue().length() > 12)) {
                                value.toastMessage.setValue(arg0.getContext().getString(R.string.passworda));
                            } else if (!pwdLiveData.getValue().equals(cpwdLiveData.getValue())) {
                                value.toastMessage.setValue(arg0.getContext().getString(R.string.login_password_hint_different));
                            } else {
                                CharSequence password = pwdLiveData.getValue();
                                // password may only contain letters and digits
                                if (!(password != null && password.length() > 0 && Pattern.matches("[0-9A-Za-z]+", password))) {
                                    value.toastMessage.setValue(arg0.getContext().getString(R.string.long_account_password_rule));
                                } else {
                                    // Set to true right before register, so this path does not
                                    // depend on any agreement checkbox state.
                                    value.isAgreementChecked = true;
                                    value.register(arg0.getContext());
                                }
                            }
                        }
                    }
            }
        }
    }
}
