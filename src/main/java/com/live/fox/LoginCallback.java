/*
 * Handles the login response for the login-mode screen. On code 0 with a non-empty token, it
 * stores the random key and vector on the user manager, saves the entered account to preferences,
 * starts the session manager and hands the token to the activity, which saves it and fetches the
 * user. Every other outcome shows a toast, and one known server message is swapped for a clearer
 * hint.
 */
package com.live.fox;

import com.live.fox.common.JsonCallback;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.StringUtils;
import com.live.fox.utils.ToastUtils;
import com.live.fox.utils.SpUtils;

import live.kotlin.code.entity.UserToken;
import session.SessionManager;

public final class LoginCallback extends JsonCallback<UserToken> {
    public final LoginModeSelActivity activity;
    public final String account;

    public LoginCallback(LoginModeSelActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onSuccess(int code, String msg, UserToken ut) {
        try {
            // Loading is dismissed before any branch, so success, failure and the missing-token
            // case all end it.
            activity.dismissLoading();

            if (code == 0) {
                String token = ut.getToken();

                if (!StringUtils.isEmpty(token)) {
                    UserManager.getInstance().randomKey = ut.getRandomKey();
                    UserManager.getInstance().randomVector = ut.getRandomVector();

                    SpUtils.of("user_account").putString(
                            "account_info", account);

                    SessionManager.Holder.getInstance(SessionManager.Holder.SINGLETON).getClass();
                    SessionManager.init();

                    activity.saveTokenAndFetchUser(token);
                } else {
                    ToastUtils.show(activity.getString(R.string.tokenFail));
                }
            } else {
                String message = msg;
                // The server message is trimmed and compared with the no-password text, and a
                // match is replaced by the hint to recover the password.
                if (!StringUtils.isEmpty(message)
                        && message.trim().equals(activity.getString(R.string.noSetPassword))) {
                    message = activity.getString(R.string.noSetPasswordFind);
                }
                ToastUtils.show(message);
            }

        } catch (Exception e) {
            // Any exception while handling the reply, including a null reply on code 0, becomes a
            // toast of its message instead of propagating.
            ToastUtils.show(e.getMessage());
        }
    }
}
