/*
 * Runs after the captcha step. On success it sends a verification code of the given type for the
 * account held in the shared LoginViewModel; on error it only shows the message.
 */
package app.login

import android.view.View
import captcha.VerifyCodeCallback
import com.live.fox.data.entity.RegisterEntity
import com.live.fox.utils.AppVersionUtils
import com.live.fox.utils.ToastUtils

/** Once the captcha passes, sends a verification code of [type] to the account. */
class AccountCheckCallback(val viewModel: LoginViewModel, val view: View, val type: Int) : VerifyCodeCallback() {
    override fun onError(code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onValidate(result: String?, validate: String?, message: String?) {
        // With no account entered, no code is requested.
        val account = viewModel.accountLiveData.value ?: return
        // The captcha's validate token travels with the request, together with the app's version
        // name.
        viewModel.sendVerifyCode(RegisterEntity(account, type, validate, AppVersionUtils.getVersionName(), ""))
    }
}
