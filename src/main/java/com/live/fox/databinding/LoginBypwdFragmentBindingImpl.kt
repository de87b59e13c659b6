/*
 * Binds a LoginViewModel to a login form made of a code input, a get-code button, a login button
 * and a root layout. It observes two LiveData of the model. One holds the input's text, which an
 * inverse listener also writes back from the field. The other holds the get-code button's label.
 * Clicks go to two cached listener classes that carry the current model. One asks the model to
 * check the account. The other posts the entered code to a validation endpoint, chosen by whether
 * the account looks like an e-mail address. Changes set bits in mDirtyFlags, and executeBindings
 * updates only the views whose masks match.
 */
package com.live.fox.databinding

import api.ApiConfig

import android.util.Patterns
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.google.android.material.textfield.TextInputEditText
import com.live.fox.R
import com.live.fox.ui.login.LoginPageType
import com.live.fox.utils.ClickUtils

import androidx.databinding.adapters.TextViewBindingAdapter

import live.kotlin.code.widget.ImageLoader

import app.login.LoginViewModel
import app.login.RegisterCallback

import net.jalvovia.HttpRequestHelper

class LoginBypwdFragmentBindingImpl : LoginBypwdFragmentBinding {
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            // Slot 4 lets mapBindings capture tv_num by id even though no expression binds it.
            sViewsWithIds.put(R.id.tv_num, 4)
        }
    }
    /**
     * Bits: 0x1 input text LiveData changed (slot 0), 0x2 countdown label changed (slot 1), 0x8
     * view model replaced, 0x10 full refresh.
     */
    private var mDirtyFlags: Long
    /**
     * Runs on each edit of etPhonecode and reads mViewModel at that moment. Writing nicknameState
     * marks slot 0 dirty, so the next pass sets the same text on the field again. With no model,
     * the edit is dropped.
     */
    private val etPhonecodeandroidTextAttrChanged: InverseBindingListener = object: InverseBindingListener {
            override fun onChange() {
                // writes the edited text back into the view model
                val callbackArg_0: String? = TextViewBindingAdapter.getTextString(this@LoginBypwdFragmentBindingImpl.etPhonecode)
                val viewModelJavaLangObjectNull: LoginViewModel? = mViewModel
                val viewModelPhonecodeJavaLangObjectNull: MutableLiveData<String>? = if (viewModelJavaLangObjectNull != null) viewModelJavaLangObjectNull.nicknameState else null
                viewModelPhonecodeJavaLangObjectNull?.value = callbackArg_0
            }
    }
    /**
     * Created on the first pass that has a model, then reused. Later model changes only replace
     * their viewModel field.
     */
    private var mViewModelOnGetPhoneCodeAndroidViewViewOnClickListener: OnGetPhoneCodeClickListener? = null
    private var mViewModelDoRegisterApiAndroidViewViewOnClickListener: DoRegisterClickListener? = null
    /**
     * The 5 slots are: 0 the root LinearLayout, 1 the code input, 2 the get-code TextView, 3 the
     * login button and 4 tv_num.
     */
    constructor(component: DataBindingComponent?, root: View): this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds))
    /**
     * 2 is the count of observed LiveData slots.
     */
    private constructor(component: DataBindingComponent?, root: View, bindings: kotlin.Array<out kotlin.Any?>): super(component, root, 2
        , bindings[3] as Button
        , bindings[1] as TextInputEditText
        , bindings[2] as TextView
        , bindings[0] as LinearLayout
        , bindings[4] as TextView
        ) {
        this.mDirtyFlags = -1L
        this.btnLogin.tag = null
        this.etPhonecode.tag = null
        this.getPhoneCode.tag = null
        this.layoutRoot.tag = null
        setRootTag(root)
        invalidateAll()
    }
    /**
     * Bit 0x10 is the only one that installs the text watcher, so at least one full pass must run
     * before edits reach the model.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    /**
     * Accepts id 2 (page type) and id 5 (view model); any other id returns false.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (2 == variableId) {
            setLoginPageType(variable as LoginPageType?)
        }
        else if (5 == variableId) {
            setViewModel(variable as LoginViewModel?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }
    /**
     * The value is only stored. No dirty bit is set, and executeBindings does not read it.
     */
    override fun setLoginPageType(LoginPageType: LoginPageType?) {
        this.mLoginPageType = LoginPageType
    }
    public override fun setViewModel(ViewModel: LoginViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }
    /**
     * Slot 0 is the input text LiveData and slot 1 the countdown label. Each reacts only to
     * fieldId 0, which means the whole value changed.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, localFieldObj: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelPhonecode(observable as MutableLiveData<String>?, localFieldObj)
            }
            1 -> {
                return onChangeViewModelSmsCodeTxt(observable as MutableLiveData<String>?, localFieldObj)
            }
        }
        return false
    }
    private fun onChangeViewModelPhonecode(ViewModelPhonecode: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelSmsCodeTxt(ViewModelSmsCodeTxt: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    /**
     * The flags are copied and cleared under the lock, so changes made during this pass cause a
     * new one instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelJavaLangObjectNull: LoginViewModel? = mViewModel
        var viewModelPhonecodeJavaLangObjectNull: MutableLiveData<String>? = null
        var viewModelPhonecodeJavaLangObjectNull_1: kotlin.String? = null
        var viewModelOnGetPhoneCodeAndroidViewViewOnClickListenerJavaObjectNull: OnGetPhoneCodeClickListener? = null
        var viewModelSmsCodeTxt: MutableLiveData<String>? = null
        var viewModelSmsCodeTxtValue: kotlin.String? = null
        var viewModelDoRegisterApiAndroidViewViewOnClickListenerJavaObjectNull: DoRegisterClickListener? = null

        // 0x1b joins every bit that leads to reading model data. A lone 0x4 would skip all reads.
        if ((dirtyFlags and 0x1bL) != 0L) {


                // 0x19 is full refresh, new model or input text change. The registration and the
                // read feed the input's text below.
                if ((dirtyFlags and 0x19L) != 0L) {

                        if (viewModelJavaLangObjectNull != null) {
                            viewModelPhonecodeJavaLangObjectNull = viewModelJavaLangObjectNull.nicknameState
                        }

                        updateLiveDataRegistration(0, viewModelPhonecodeJavaLangObjectNull)

                            if (viewModelPhonecodeJavaLangObjectNull != null) {
                                viewModelPhonecodeJavaLangObjectNull_1 = viewModelPhonecodeJavaLangObjectNull.value
                            }
                }
                // 0x18 is only full refresh or new model, so LiveData changes never touch the
                // listeners. A listener gets its model before it reaches a view, which keeps the
                // lateinit field set. With no model, both locals stay null and null is passed on.
                if ((dirtyFlags and 0x18L) != 0L) {

                        if (viewModelJavaLangObjectNull != null) {
                            viewModelOnGetPhoneCodeAndroidViewViewOnClickListenerJavaObjectNull = mViewModelOnGetPhoneCodeAndroidViewViewOnClickListener
                            if ((viewModelOnGetPhoneCodeAndroidViewViewOnClickListenerJavaObjectNull == null)) {
                                viewModelOnGetPhoneCodeAndroidViewViewOnClickListenerJavaObjectNull = OnGetPhoneCodeClickListener()
                                mViewModelOnGetPhoneCodeAndroidViewViewOnClickListener = viewModelOnGetPhoneCodeAndroidViewViewOnClickListenerJavaObjectNull
                            }
                            viewModelOnGetPhoneCodeAndroidViewViewOnClickListenerJavaObjectNull.viewModel = viewModelJavaLangObjectNull

                            viewModelDoRegisterApiAndroidViewViewOnClickListenerJavaObjectNull = mViewModelDoRegisterApiAndroidViewViewOnClickListener
                            if ((viewModelDoRegisterApiAndroidViewViewOnClickListenerJavaObjectNull == null)) {
                                viewModelDoRegisterApiAndroidViewViewOnClickListenerJavaObjectNull = DoRegisterClickListener()
                                mViewModelDoRegisterApiAndroidViewViewOnClickListener = viewModelDoRegisterApiAndroidViewViewOnClickListenerJavaObjectNull
                            }
                            viewModelDoRegisterApiAndroidViewViewOnClickListenerJavaObjectNull.viewModel = viewModelJavaLangObjectNull
                        }
                }
                // 0x1a is full refresh, new model or countdown change. The value becomes the
                // get-code button's text.
                if ((dirtyFlags and 0x1aL) != 0L) {

                        if (viewModelJavaLangObjectNull != null) {
                            viewModelSmsCodeTxt = viewModelJavaLangObjectNull.countdownText
                        }

                        updateLiveDataRegistration(1, viewModelSmsCodeTxt)

                            if (viewModelSmsCodeTxt != null) {
                                viewModelSmsCodeTxtValue = viewModelSmsCodeTxt.value
                            }
                }
        }
        if ((dirtyFlags and 0x18L) != 0L) {
                ImageLoader.setClickThrottled(this.btnLogin, viewModelDoRegisterApiAndroidViewViewOnClickListenerJavaObjectNull)
                ImageLoader.setClickThrottled(this.getPhoneCode, viewModelOnGetPhoneCodeAndroidViewViewOnClickListenerJavaObjectNull)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
                TextViewBindingAdapter.setText(this.etPhonecode, viewModelPhonecodeJavaLangObjectNull_1)
        }
        // Installed once on the full pass and not again on a model swap, since the inverse
        // listener looks up mViewModel on each edit.
        if ((dirtyFlags and 0x10L) != 0L) {
                TextViewBindingAdapter.setTextWatcher(this.etPhonecode, null, null, null, etPhonecodeandroidTextAttrChanged)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
                TextViewBindingAdapter.setText(this.getPhoneCode, viewModelSmsCodeTxtValue)
        }
    }
    // validates the entered code against the e-mail or phone registration endpoint
    class DoRegisterClickListener : View.OnClickListener {
        /**
         * Assigned in executeBindings before the listener is attached to a view.
         */
        lateinit var viewModel: LoginViewModel
        override fun onClick(p0: View) {
            viewModel.loadingLiveData.value = true
                    val email = viewModel.accountLiveData.value

                    val edCode = viewModel.nicknameState.value
                    var code = edCode

                    val result = RegisterCallback(viewModel, p0)
                    val sb = StringBuilder(ApiConfig.getBaseUrl())
                    val formMap = HttpRequestHelper.buildParams()
                    // accountLiveData must hold a value at click time, or the !! throws. An empty
                    // account fails the first test and goes to the phone endpoint.
                    if (email!!.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        sb.append("/center-client/sys/auth/phone/reg/codeValidate")
                        formMap["mobile"] = email
                    } else {
                        sb.append("/center-client/sys/auth/email/reg/codeValidate")
                        formMap["email"] = email
                    }
                    // A null code is sent as an empty string, so the vcode key is always present.
                    formMap["vcode"] = code ?: ""
                    HttpRequestHelper.postJson("", sb.toString(), formMap, result)
        }
    }
    // requests a verification code unless the click came too fast
    class OnGetPhoneCodeClickListener : View.OnClickListener {
        lateinit var viewModel: LoginViewModel
        /**
         * checkAccount receives 1 and the clicked view only when ClickUtils does not report a fast
         * click.
         */
        override fun onClick(p0: View) {
                if (!ClickUtils.isFastClick())
                    viewModel.checkAccount(1, p0)
        }
    }
}
