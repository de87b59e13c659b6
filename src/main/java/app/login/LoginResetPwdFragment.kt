/*
 * Sets up one password page whose mode comes from the "pageNum" argument: 0 asks for the old
 * password, 1 hides the code and old-password box, and 2 asks for a verification code sent to the
 * account. The layout is inflated once and bound to the activity-scoped LoginViewModel. The mode
 * is published through sexLiveData, which resetPassword later reads to choose what to send. The
 * fragment calls resetPassword whenever resetPasswordRequested turns true, hands the resend state
 * to ResetPwdObserver, and cancels the shared countdown when its view goes away.
 */
package app.login

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.live.fox.R
import com.live.fox.common.BaseFragment
import com.live.fox.databinding.LoginResetpwdFragmentBinding
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.PasswordInputFilter

/**
 * The class is open, but both lifecycle overrides are final, so a subclass can add members but
 * cannot change how the view is built or torn down.
 */
open class LoginResetPwdFragment : BaseFragment() {

    lateinit var binding: LoginResetpwdFragmentBinding
    /**
     * Stays 0 when no arguments are given, the same value as REQUEST_PAGE_NUM_DEFAULT.
     */
    var pageNum = 0
    lateinit var viewModel: LoginViewModel
    /**
     * In mode 2, an e-mail form selects the e-mail tip and any other value selects the phone tip.
     */
    var phoneNumber: String? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is built once and then reused, so the binding and arguments are set up only
        // the first time, while observers are added for each new view lifecycle.
        if (this.rootView == null) {
            LogUtils2.debug("onCreateView")
            this.binding = DataBindingUtil.inflate<LoginResetpwdFragmentBinding>(
                inflater,
                R.layout.login_resetpwd_fragment,
                container,
                false, null
            )
            this.rootView = this.binding.root

            // Scoped to the activity, so the fields, the timer and the mode are shared with the
            // other login pages and outlive this fragment's view.
            val model = ViewModelProvider(this.requireActivity()).get(LoginViewModel::class.java)
            this.viewModel = model
            this.binding.setViewModel(model)
            // Uses the activity as the binding's owner, which matches the root view being kept and
            // reused across view lifecycles.
            this.binding.setLifecycleOwner(getActivity())

            val bundle = this.arguments
            if (bundle != null) {
                this.pageNum = bundle.getInt("pageNum", 0)
                this.phoneNumber =
                    bundle.getString("phone_number", "")
            }
            val rootView = this.rootView

            this.binding.etPwd.filters = arrayOf<InputFilter>(
                PasswordInputFilter()
            )
            this.binding.etCpwd.filters = arrayOf<InputFilter>(
                PasswordInputFilter()
            )
            // postValue delivers later on the main thread, so sexLiveData.value holds this mode
            // only after that delivery; resetPassword reads it to pick the request fields.
            this.viewModel.sexLiveData.postValue(Integer.valueOf(this.pageNum))

            when (this.pageNum) {
                0 -> {
                    this.binding.requestVerifyCode.visibility = View.GONE
                    this.binding.verificationCodeTips.visibility = View.GONE
                    this.binding.passwordOrVerifyBox.hint = getString(R.string.old_password)
                    this.binding.passwordOrVerifyBox.endIconMode = 1
                    this.binding.etCode.inputType = 129
                }
                1 -> {
                    this.binding.requestVerifyCode.visibility = View.GONE
                    this.binding.verificationCodeTips.visibility = View.GONE
                    this.binding.passwordOrVerifyBox.visibility = View.GONE
                    this.binding.forgetPassword.visibility = View.GONE
                }
                2 -> {
                    // Resets the button label; ResendTimer later replaces it with the seconds
                    // left.
                    this.viewModel.countdownText.setValue(
                        rootView!!.context.getString(R.string.get_verification_code)
                    )
                    this.binding.forgetPassword.visibility = View.GONE
                    this.binding.etCode.inputType = 2
                    this.binding.findPasswordTips.visibility = View.VISIBLE

                    // The tip depends on whether the account is an e-mail address or a phone number
                    var str =
                        if (!TextUtils.isEmpty(this.phoneNumber) && Patterns.EMAIL_ADDRESS.matcher(
                                this.phoneNumber
                            ).matches()
                        ) getString(R.string.verify_email) else getString(R.string.verify_phone_number)
                    this.binding.findPasswordTips.text = str
                    this.binding.verificationCodeTips.text =
                        String.format(
                            getString(R.string.format_two),
                            getString(R.string.verify_code_send_to),
                            phoneNumber
                        )

                    // Replaces every filter on etCode with a single limit of 4 characters.
                    val lengthFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                    this.binding.etCode.filters = lengthFilters
                }
            }
        }

        // resetPassword sets the flag back to false before sending, so the value LiveData replays
        // to an observer added for a new view does not send the request a second time.
        this.viewModel.resetPasswordRequested.observe(viewLifecycleOwner) {
            if (it) this.viewModel.resetPassword(requireActivity())
        }
        this.viewModel.isResendEnabled.observe(getViewLifecycleOwner(), ResetPwdObserver(this, this.rootView!!))
        return this.rootView
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The timer belongs to the activity-scoped view model, so without this it would keep
        // ticking and updating countdownText after the view is gone.
        this.viewModel.countDownTimer?.cancel()
    }

    companion object {
        const val REQUEST_PAGE_NUM_DEFAULT = 0
    }
}
