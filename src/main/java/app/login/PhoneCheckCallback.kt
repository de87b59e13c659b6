/*
 * Handles the server's answer to an account check for PermissionFragment. Code 0 with data "0"
 * opens a confirmation dialog showing the account and a hint. Any other answer shows a toast
 * saying the phone or email is already taken.
 */
package app.login

import app.callback2.CallbackDispatcher
import app.dialog.DialogHelper
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.utils.ToastUtils

class PhoneCheckCallback(
    val fragment: PermissionFragment
) : JsonCallback<String>() {

    private val DEFAULT_TAB: Int = 0

    override fun onSuccess(code: Int, message: String?, data: String?) {
        val result = data
        // Answers arriving after the fragment is detached are dropped.
        if (!fragment.isAdded || fragment.requireActivity() == null) {
            return
        }

        val phoneNumber = fragment.account
        val hintMessage = if (!phoneNumber.isEmpty() &&
            phoneNumber.startsWith("0") &&
            phoneNumber.length == 10
        ) {
            fragment.getString(R.string.confirm_phone_number)
        } else {
            fragment.getString(R.string.confirm_email)
        }

        if (code == 0 && "0" == result) {
            val dialog = DialogHelper.showDialog(
                fragment.requireActivity(),
                fragment.account,
                com.google.android.exoplayer2.extractor.flv.a_2(17),
                CallbackDispatcher(fragment, 1)
            )
            val messageView = dialog.tvDes
            messageView.setVisibility(0)
            messageView.setText(hintMessage)
        } else {
            val emailMessage = fragment.getString(R.string.email_already)
            // Register type 0 means the phone toast; every other value shows the
            // email-already-used text.
            val errorMessage = if (fragment.registerType == DEFAULT_TAB) {
                fragment.getString(R.string.toast_phone_number_used)
            } else {
                emailMessage
            }
            ToastUtils.show(errorMessage)
        }
    }
}
