package app.login

import android.view.View
import com.live.fox.common.JsonCallback
import com.live.fox.manager.UserManager
import com.live.fox.ui.login.LoginPageType
import com.live.fox.utils.SpUtils
import live.kotlin.code.entity.UserToken
import response.ApiError

/**
 * The answer to the code check: a known account comes back logged in (its token), a new one goes
 * on to complete its profile.
 */
class RegisterCallback(val viewModel: LoginViewModel, val view: View) : JsonCallback<UserToken>() {
    override fun onError(error: ApiError) {
        viewModel.loadingLiveData.value = false
        super.onError(error)
    }

    override fun onSuccess(code: Int, msg: String?, data: UserToken?) {
        viewModel.loadingLiveData.value = false
        if (code != 0) {
            viewModel.toastMessage.value = msg
        } else if (data == null) {
            viewModel.switchPage(LoginPageType.ModifyUserinfo, viewModel.accountLiveData.value, view.context)
        } else {
            UserManager.getInstance().randomKey = data.randomKey
            UserManager.getInstance().randomVector = data.randomVector
            SpUtils.getInstance("userinfo").put("token", data.token)
            viewModel.fetchUserInfo(view.context)
        }
    }
}
