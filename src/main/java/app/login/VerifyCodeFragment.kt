/*
 * Builds the code-entry page from its layout, bound to the activity-wide LoginViewModel. It shows
 * which account the code goes to and ties the get-code button to isResendEnabled, putting the
 * get-code label back whenever resending is allowed again.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.live.fox.R
import com.live.fox.common.BaseFragment
import com.live.fox.databinding.LoginBypwdFragmentBinding

/** The page that sends a verification code to the account and checks it (LoginPageType.LoginByPwd). */
class VerifyCodeFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<LoginBypwdFragmentBinding>(inflater, R.layout.login_bypwd_fragment, container, false, null)
        // Scoped to the activity, so an account typed on an earlier login page is still in
        // accountLiveData here.
        val viewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.tvNum.text = getString(R.string.format_two, getString(R.string.verify_code_send_to), viewModel.accountLiveData.value)
        viewModel.countdownText.value = getString(R.string.get_verification_code)
        // Observed with the view's lifecycle, so the observer stops when the view is destroyed and
        // a new one is added when the view is rebuilt.
        viewModel.isResendEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.getPhoneCode.isEnabled = enabled
            if (enabled) viewModel.countdownText.value = getString(R.string.get_verification_code)
        }
        rootView = binding.root
        return rootView
    }
}
