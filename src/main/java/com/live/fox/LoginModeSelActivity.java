/*
 * Signs a user in with an account and a password. The account field starts filled from the stored
 * "account_info" preference. login() checks both fields, posts them to the login endpoint and
 * passes the answer, with the account, to LoginCallback. The same trimmed account text goes to the
 * registration screen and to the registration check that PhoneCheckCallback answers before the
 * password reset. putAccount chooses, for each request, whether the account is sent under "email"
 * or "mobile". saveTokenAndFetchUser stores the token first, then asks for the user's info, and on
 * success replaces the whole task with MainActivity.
 */
package com.live.fox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.live.fox.common.BaseActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.login.LoginActivity;
import com.live.fox.ui.login.LoginPageType;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.ToastUtils;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

/**
 * The login entry: account and password, the way on to registration and to the password reset, and
 * the user agreement. Opened wherever a logged-out user needs a login, and by a forced logout with
 * the "showTip" extra.
 */
public class LoginModeSelActivity extends BaseActivity {
    public static final int NONE = 0;

    private EditText accountEdit;
    private EditText passwordEdit;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginModeSelActivity.class);
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting from it; an Activity caller opens the screen in its
        // own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mode_sel);
        accountEdit = findViewById(R.id.login_account);
        passwordEdit = findViewById(R.id.login_password);
        // With nothing stored, the field starts as the empty string given as the default.
        accountEdit.setText(SpUtils.getInstance("user_account").getString("account_info", ""));
        findViewById(R.id.login_back).setOnClickListener(v -> finish());
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
        // Registration opens LoginActivity on its phone page with whatever account was typed so
        // far, possibly empty.
        findViewById(R.id.login_register).setOnClickListener(v ->
                LoginActivity.start(this, LoginPageType.LoginByPhone, account(), 0));
        findViewById(R.id.login_forget).setOnClickListener(v -> checkPhone());

        TextView agreement = findViewById(R.id.login_agreement);
        String name = getString(R.string.userAgreement);
        SpannableString text = new SpannableString(getString(R.string.login_agree_to) + " " + name);
        // The span covers only the agreement name at the end: with a 10-character prefix and a
        // 14-character name, the text has 10 + 1 + 14 = 25 characters, so the span runs from 11 to
        // 25.
        text.setSpan(new AgreementClickSpan(this), text.length() - name.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // A forced logout passes its reason here; when the extra is missing or empty, no dialog is
        // shown.
        String tip = getIntent().getStringExtra("showTip");
        if (!TextUtils.isEmpty(tip)) {
            new AlertDialog.Builder(this).setMessage(tip).setPositiveButton(R.string.confirm, null).show();
        }
    }

    private String account() {
        // Trimming means a field holding only spaces counts as empty, and stray spaces do not
        // break the e-mail match in putAccount.
        return accountEdit.getText().toString().trim();
    }

    /** Puts the account under "email" when it is an e-mail address, else under "mobile". */
    private static void putAccount(HashMap<String, Object> params, String account) {
        params.put(Patterns.EMAIL_ADDRESS.matcher(account).matches() ? "email" : "mobile", account);
    }

    private void login() {
        String account = account();
        String password = passwordEdit.getText().toString();
        // The account is checked before the password, so with both fields empty only the account
        // toast shows.
        if (account.isEmpty()) {
            ToastUtils.show(getString(R.string.inputTel));
            return;
        }
        if (password.isEmpty()) {
            ToastUtils.show(getString(R.string.pinputPassword));
            return;
        }
        // Neither the back key nor a touch outside can cancel this dialog while the request runs.
        showLoadingDialog(getString(R.string.baseLoading), false, false);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        putAccount(params, account);
        params.put("password", password);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/auth/login"),
                params, new LoginCallback(this, account));
    }

    /** The password reset needs a registered account: PhoneCheckCallback opens it. */
    private void checkPhone() {
        String account = account();
        if (account.isEmpty()) {
            ToastUtils.show(getString(R.string.inputTel));
            return;
        }
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        putAccount(params, account);
        // The endpoint is chosen from the key putAccount actually used, so the check always
        // matches how the account was sent.
        boolean email = params.containsKey("email");
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(),
                email ? "/center-client/sys/user/email/isRegiste" : "/center-client/sys/user/phone/isRegiste"),
                params, new PhoneCheckCallback(this, account));
    }

    /** Keeps the token, loads the user and starts the main screen afresh, logged in. */
    public void saveTokenAndFetchUser(String token) {
        // The token is saved before the user-info request is sent.
        SpUtils.getInstance("userinfo").put("token", token);
        showLoadingDialog(getString(R.string.baseLoading), false, false);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/get/info"),
                HttpRequestHelper.buildParams(), new JsonCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        dismissLoading();
                        // Any non-zero code clears the stored user data; 993 shows the
                        // account-stopped text, and every other code shows the server's msg.
                        if (code != 0) {
                            UserManager.clearUserInfo();
                            ToastUtils.show(code == 993 ? getString(R.string.accountStop) : msg);
                            return;
                        }
                        UserManager.getInstance().saveUserInfo(data);
                        Intent intent = new Intent(LoginModeSelActivity.this, MainActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes every earlier screen, so
                        // pressing back from the main screen cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
