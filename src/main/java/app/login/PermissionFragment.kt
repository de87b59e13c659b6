/*
 * Builds a login-by-phone screen once per fragment instance and reuses the cached root view
 * afterwards. It binds a LoginViewModel shared through the hosting activity and prefills the
 * account from the "phoneNum" argument. It adds hidden phone and email tabs, then picks the email
 * tab for an email-shaped account or otherwise caps the phone field. PhoneCheckCallback later
 * reads account and registerType from here, and onDestroy stops the view model's countdown timer.
 */
package app.login

import android.os.Bundle
import android.text.InputFilter
import android.text.Selection
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.live.fox.R
import com.live.fox.common.BaseFragment
import com.live.fox.databinding.LoginByphoneFragmentBinding
import com.live.fox.utils.StringUtils
import app.clicks.ViewClickRouter
import config.AppConfig

class PermissionFragment : BaseFragment() {

    companion object {
        const val DEFAULT_TAB: Int = 0
    }

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity that
     * asks for LoginViewModel this way gets this same instance.
     */
    lateinit var viewModel: LoginViewModel
    lateinit var binding: LoginByphoneFragmentBinding
    var account: String = ""
    /**
     * PhoneCheckCallback compares this against 0 to choose between the phone-number and email
     * error toasts.
     */
    var registerType: Int = DEFAULT_TAB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation, tab setup and listener registration are skipped when a root view already
        // exists, so they happen only once even if the view is requested again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate<LoginByphoneFragmentBinding>(
                inflater, R.layout.login_byphone_fragment, container, false, null
            )
            rootView = binding.root
            viewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
            binding.setViewModel(viewModel)
            binding.setLifecycleOwner(activity)

            val bundle = arguments
            if (bundle != null) {
                account = bundle.getString("phoneNum") ?: ""
            }

            if (!StringUtils.isEmpty(account)) {
                binding.etPhone.setText(account)
                val editable = binding.etPhone.getText()
                if (editable != null) {
                    // Moves the cursor to the end of the prefilled text, so further typing appends
                    // to it.
                    Selection.setSelection(editable, editable.length)
                }
            }

            val phoneTab: TabLayout.Tab = binding.registerType.newTab().setText(getString(R.string.register_phone))
            val emailTab: TabLayout.Tab = binding.registerType.newTab().setText(getString(R.string.register_email))
            binding.registerType.addTab(phoneTab)
            binding.registerType.addTab(emailTab)

            val baseInfo = AppConfig.baseInfo
            // The tabs stay hidden but can still be selected in code.
            binding.registerType.setVisibility(View.GONE)

            binding.registerType.addOnTabSelectedListener(RegisterTabListener(this))

            if (!account.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
                binding.registerType.selectTab(emailTab)
            } else {
                setPhoneInputLimit(10, 3)
            }

            binding.btnLogin.setOnClickListener(ViewClickRouter(this, 17))
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer belongs to the activity-scoped view model, so it would keep running past this
        // fragment unless cancelled; a null timer is skipped.
        viewModel.countDownTimer?.cancel()
    }

    /**
     * Replaces any existing input filters with a single length filter.
     */
    fun setPhoneInputLimit(maxLength: Int, inputType: Int) {
        val filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.etPhone.setFilters(filters)
        binding.etPhone.setInputType(inputType)
    }
}
