/*
 * Binds a password-reset screen to a LoginViewModel. Three text fields stay in two-way sync with
 * the model's phonecode, pwd and cpwd LiveData, and the verify-code button shows countdownText.
 * Model changes set bits in mDirtyFlags through onFieldChange, while edits in the fields flow back
 * through the three InverseBindingListener fields. executeBindings then reads and clears those
 * bits and updates only the views they cover. Three static listener classes hold the current model
 * and route the reset, find-password and request-code clicks to it; each is created and attached
 * only once a non-null model has been set.
 */
package com.live.fox.databinding;

import api.ApiConfig;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.login.LoginViewModel;

import com.live.fox.BR;
import com.live.fox.R;
import com.live.fox.ui.login.LoginPageType;

import androidx.databinding.adapters.TextViewBindingAdapter;

import live.kotlin.code.widget.ImageLoader;

import java.util.regex.Pattern;

public class LoginResetpwdFragmentBindingImpl extends LoginResetpwdFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expressions go to slots 7 to 13; mapBindings fills the
        // remaining slots, 0 to 6, from the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.find_password_tips, 7);
        sViewsWithIds.put(R.id.password_or_verify_box, 8);
        sViewsWithIds.put(R.id.verification_code_tips, 9);
        sViewsWithIds.put(R.id.new_password_title, 10);
        sViewsWithIds.put(R.id.new_password, 11);
        sViewsWithIds.put(R.id.new_password_confirm, 12);
        sViewsWithIds.put(R.id.new_password_tips, 13);
    }
    /**
     * Listener instances are cached across rebinds, so each view keeps the same object and only
     * its value field changes when the model changes.
     */
    private FindPasswordClickListener mViewModelOnFindPasswordAndroidViewViewOnClickListener;
    private GetPhoneCodeClickListener mViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener;
    private ResetPasswordClickListener mViewModelOnResetPasswordAndroidViewViewOnClickListener;
    // Inverse of ViewModel.phonecode.getValue()
    private InverseBindingListener etCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
            LoginViewModel ViewModel = mViewModel;
            if (ViewModel != null) {
                MutableLiveData<java.lang.String> ViewModelPhonecode = ViewModel.phonecode;
                if (ViewModelPhonecode != null) {
                    ViewModelPhonecode.setValue(callbackArg_0);
                }
            }
        }
    };
    // Inverse of ViewModel.cpwd.getValue()
    private InverseBindingListener etCpwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCpwd);
            LoginViewModel ViewModel = mViewModel;
            if (ViewModel != null) {
                MutableLiveData<java.lang.String> ViewModelCpwd = ViewModel.cpwd;
                if (ViewModelCpwd != null) {
                    ViewModelCpwd.setValue(callbackArg_0);
                }
            }
        }
    };
    // Inverse of ViewModel.pwd.getValue()
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPwd);
            LoginViewModel ViewModel = mViewModel;
            if (ViewModel != null) {
                MutableLiveData<java.lang.String> ViewModelPwd = ViewModel.pwd;
                if (ViewModelPwd != null) {
                    ViewModelPwd.setValue(callbackArg_0);
                }
            }
        }
    };

    public LoginResetpwdFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 14 slots, one more than the highest index 13 used in sViewsWithIds, before the
        // private constructor casts them into views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LoginResetpwdFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, matching localFieldId cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the layout tags these views carried, now that mapBindings has placed them into
        // slots.
        this.btnLogin.setTag(null);
        this.etCode.setTag(null);
        this.etCpwd.setTag(null);
        this.etPwd.setTag(null);
        this.forgetPassword.setTag(null);
        this.layoutRoot.setTag(null);
        this.requestVerifyCode.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag, so the first executeBindings fills every view and installs
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 replaces any pending bits rather than adding to them; 0x20 alone
                // still passes every mask in executeBindings (0x3f, 0x30, 0x31 to 0x38), so every
                // section runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is handled, and its value must be a LoginViewModel or null or the
        // cast throws; any other id returns false.
        if (5 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 reruns every section keyed on the model, both the listeners and all four
            // LiveData reads and re-registrations, because masks 0x30 to 0x38 all include it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // phonecode, 1 is countdownText, 2 is pwd and 3 is cpwd; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhonecode((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSmsCodeTxt((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPwd((MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCpwd((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhonecode(MutableLiveData<java.lang.String> ViewModelPhonecode, int fieldId) {
        // Only whole-value changes (BR._all, which LiveData updates report) mark the field dirty;
        // returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCodeTxt(MutableLiveData<java.lang.String> ViewModelSmsCodeTxt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwd(MutableLiveData<java.lang.String> ViewModelPwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCpwd(MutableLiveData<java.lang.String> ViewModelCpwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so changes arriving during the rebind
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelSmsCodeTxtGet = null;
        LoginViewModel ViewModel = mViewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelPwdGet = null;
        ResetPasswordClickListener ViewModelOnResetPasswordAndroidViewViewOnClickListener = null;
        FindPasswordClickListener ViewModelOnFindPasswordAndroidViewViewOnClickListener = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelPhonecodeGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCpwdGet = null;
        GetPhoneCodeClickListener ViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener = null;

        // The 0x3f mask covers all six bits, and each section below runs only for what changed.
        // For example, a pwd edit gives flags 0x4, which passes only 0x34, so only etPwd is reread
        // and reset.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {

                    // With a null model the three listener locals stay null, and null is handed to
                    // the views below, removing their click handling.
                    if (ViewModel != null) {
                        if (mViewModelOnResetPasswordAndroidViewViewOnClickListener == null) {
                            mViewModelOnResetPasswordAndroidViewViewOnClickListener = new ResetPasswordClickListener();
                        }
                        // The cached instance is reused and pointed at the current model, so
                        // swapping models creates no new objects.
                        mViewModelOnResetPasswordAndroidViewViewOnClickListener.value = ViewModel;
                        ViewModelOnResetPasswordAndroidViewViewOnClickListener = mViewModelOnResetPasswordAndroidViewViewOnClickListener;

                        if (mViewModelOnFindPasswordAndroidViewViewOnClickListener == null) {
                            mViewModelOnFindPasswordAndroidViewViewOnClickListener = new FindPasswordClickListener();
                        }
                        mViewModelOnFindPasswordAndroidViewViewOnClickListener.value = ViewModel;
                        ViewModelOnFindPasswordAndroidViewViewOnClickListener = mViewModelOnFindPasswordAndroidViewViewOnClickListener;

                        if (mViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener == null) {
                            mViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener = new GetPhoneCodeClickListener();
                        }
                        mViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener.value = ViewModel;
                        ViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener = mViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener;
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    MutableLiveData<java.lang.String> ViewModelPhonecode = null;
                    if (ViewModel != null) {
                        // read ViewModel.phonecode
                        ViewModelPhonecode = ViewModel.phonecode;
                    }
                    // Re-registering observes the current phonecode LiveData in slot 0 and stops
                    // observing any previous one; passing null just drops the observation.
                    updateLiveDataRegistration(0, ViewModelPhonecode);
                    if (ViewModelPhonecode != null) {
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPhonecodeGet = ViewModelPhonecode.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    MutableLiveData<java.lang.String> ViewModelSmsCodeTxt = null;
                    if (ViewModel != null) {
                        // read ViewModel.smsCodeTxt
                        ViewModelSmsCodeTxt = ViewModel.countdownText;
                    }
                    // Slot 1 observes countdownText, so bit 0x2 and the 0x32 section follow that
                    // LiveData, and its text lands on requestVerifyCode.
                    updateLiveDataRegistration(1, ViewModelSmsCodeTxt);
                    if (ViewModelSmsCodeTxt != null) {
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSmsCodeTxtGet = ViewModelSmsCodeTxt.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    MutableLiveData<java.lang.String> ViewModelPwd = null;
                    if (ViewModel != null) {
                        // read ViewModel.pwd
                        ViewModelPwd = ViewModel.pwd;
                    }
                    updateLiveDataRegistration(2, ViewModelPwd);
                    if (ViewModelPwd != null) {
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPwdGet = ViewModelPwd.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    MutableLiveData<java.lang.String> ViewModelCpwd = null;
                    if (ViewModel != null) {
                        // read ViewModel.cpwd
                        ViewModelCpwd = ViewModel.cpwd;
                    }
                    updateLiveDataRegistration(3, ViewModelCpwd);
                    if (ViewModelCpwd != null) {
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCpwdGet = ViewModelCpwd.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Runs on a model change or a full rebind; each view gets the listener prepared above,
            // or null.
            ImageLoader.setClickThrottled(this.btnLogin, ViewModelOnResetPasswordAndroidViewViewOnClickListener);
            ImageLoader.setClickThrottled(this.forgetPassword, ViewModelOnFindPasswordAndroidViewViewOnClickListener);
            ImageLoader.setClickThrottled(this.requestVerifyCode, ViewModelOnGetPhoneCodeByFindPasswordAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Pushing the model value back into the field that produced it does not loop, since
            // TextViewBindingAdapter.setText leaves the view alone when the text already matches.
            TextViewBindingAdapter.setText(this.etCode, androidxDatabindingViewDataBindingSafeUnboxViewModelPhonecodeGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Watchers are attached only on a full rebind (bit 0x20), so they are installed once
            // per invalidateAll rather than on every model change.
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCpwd, null, null, null, etCpwdandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPwd, null, null, null, etPwdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.etCpwd, androidxDatabindingViewDataBindingSafeUnboxViewModelCpwdGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.etPwd, androidxDatabindingViewDataBindingSafeUnboxViewModelPwdGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The button label tracks countdownText and changes with each update of that LiveData.
            TextViewBindingAdapter.setText(this.requestVerifyCode, androidxDatabindingViewDataBindingSafeUnboxViewModelSmsCodeTxtGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.phonecode
        flag 1 (0x2L): ViewModel.smsCodeTxt
        flag 2 (0x4L): ViewModel.pwd
        flag 3 (0x8L): ViewModel.cpwd
        flag 4 (0x10L): ViewModel
        flag 5 (0x20L): null
    flag mapping end*/

    public static final class FindPasswordClickListener implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the listener is attached; onClick reads it without a null
         * check.
         */
        public LoginViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            LoginViewModel ViewModel = this.value;
            // Sets isFindPassword before switchPage, which gets the ModifyPwd page type, the phone
            // saved in ApiConfig and the clicked view's context.
            ViewModel.isFindPassword = true;
            ViewModel.switchPage(LoginPageType.ModifyPwd, ApiConfig.getSavedPhone(), arg0.getContext());
        }
    }
    /**
     * Validates the reset form and either posts a message to toastMessage or sets
     * resetPasswordRequested to true; it sends no request itself.
     */
    public static final class ResetPasswordClickListener implements android.view.View.OnClickListener{
        public LoginViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            LoginViewModel ViewModel = this.value;
            java.lang.String viewModelPhonecodeValue = ViewModel.phonecode.getValue();
            LiveData<java.lang.Integer> ViewModelSexLiveData = ViewModel.sexLiveData;
            java.lang.Object viewModelSexLiveDataValue = ViewModelSexLiveData.getValue();
            MutableLiveData<java.lang.String> ViewModelToastMessage = ViewModel.toastMessage;
            // The code check applies only when sexLiveData holds 0 or 2 and phonecode is empty: 0
            // posts old_password and 2 posts enter_verification_code. Any other value, or a filled
            // phonecode, falls through to the password checks.
            if (viewModelSexLiveDataValue != null) {
                java.lang.String stringValueOfContextGetStringRstringInputTel = arg0.getContext().getString(R.string.inputTel);
                if ((ViewModelSexLiveData.getValue().intValue() == 0 || ViewModelSexLiveData.getValue().intValue() == 2)
                        && TextUtils.isEmpty(viewModelPhonecodeValue)) {
                    java.lang.String stringValueOfContextGetStringRstringOldPassword = ViewModelSexLiveData.getValue().intValue() == 0
                            ? arg0.getContext().getString(R.string.old_password) : stringValueOfContextGetStringRstringInputTel;
                    ViewModelToastMessage.setValue(ViewModelSexLiveData.getValue().intValue() == 2
                            ? arg0.getContext().getString(R.string.enter_verification_code) : stringValueOfContextGetStringRstringOldPassword);
                    return;
                }
            }
            // The new password must be 6 to 12 letters or digits and entered twice alike
            LiveData<java.lang.String> ViewModelPwd = ViewModel.pwd;
            // The checks run in order and stop at the first failure: empty pwd, pwd length, empty
            // cpwd, cpwd length, mismatch, then characters. For example, pwd "abc12" (5
            // characters) posts passworda. Matching pwd and cpwd "abc_1234" pass length and
            // equality but fail the pattern, so they post long_account_password_rule.
            if (TextUtils.isEmpty(ViewModelPwd.getValue())) {
                ViewModelToastMessage.setValue(arg0.getContext().getString(R.string.newPassword));
            } else if (ViewModelPwd.getValue() != null
                    && (ViewModelPwd.getValue().length() < 6 || ViewModelPwd.getValue().length() > 12)) {
                ViewModelToastMessage.setValue(arg0.getContext().getString(R.string.passworda));
            } else {
                LiveData<java.lang.String> ViewModelCpwd = ViewModel.cpwd;
                if (TextUtils.isEmpty(ViewModelCpwd.getValue())) {
                    ViewModelToastMessage.setValue(arg0.getContext().getString(R.string.pinputPassword));
                } else if (ViewModelCpwd.getValue() != null
                        && (ViewModelCpwd.getValue().length() < 6 || ViewModelCpwd.getValue().length() > 12)) {
                    ViewModelToastMessage.setValue(arg0.getContext().getString(R.string.passworda));
                } else if (!ViewModelPwd.getValue().equals(ViewModelCpwd.getValue())) {
                    ViewModelToastMessage.setValue(arg0.getContext().getString(R.string.login_password_hint_different));
                } else {
                    java.lang.CharSequence viewModelPwdValue = ViewModelPwd.getValue();
                    if (!(viewModelPwdValue != null && viewModelPwdValue.length() > 0
                            && Pattern.matches("[0-9A-Za-z]+", viewModelPwdValue))) {
                        ViewModelToastMessage.setValue(arg0.getContext().getString(R.string.long_account_password_rule));
                    } else {
                        // Only a form that passes every check above reaches this line.
                        ViewModel.resetPasswordRequested.setValue(java.lang.Boolean.TRUE);
                    }
                }
            }
        }
    }
    public static final class GetPhoneCodeClickListener implements android.view.View.OnClickListener{
        public LoginViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the fixed value 3 and the clicked view to checkAccount, relying on
            // executeBindings having set value.
            this.value.checkAccount(3, arg0);
        }
    }

}
