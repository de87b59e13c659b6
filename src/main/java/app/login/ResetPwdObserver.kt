package app.login

import android.view.View
import androidx.lifecycle.Observer
import com.live.fox.R

/** Enables the get-code button while no resend countdown runs, with its label back. */
class ResetPwdObserver(val fragment: LoginResetPwdFragment, val rootView: View) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.requestVerifyCode.isEnabled = value
        if (value) fragment.viewModel.countdownText.value = rootView.context.getString(R.string.get_verification_code)
    }
}
