/*
 * Runs two flows through LoginActivity's pages against the server: registering a new phone, and
 * resetting a password by code. Each page is reached by tapping and then polled for with waitFor.
 * Verification codes are read from the server's codes map by phone number, not from the app. Both
 * tests end by logging in again through LoginTest's submit, which shows that the server kept the
 * new credentials.
 */
package com.live.fox.user;

import com.live.fox.AppHost;
import static com.live.fox.user.LoginTest.loginScreen;
import static com.live.fox.user.LoginTest.submit;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.live.fox.LoginModeSelActivity;
import com.live.fox.R;
import com.live.fox.databinding.LoginBypwdFragmentBinding;
import com.live.fox.databinding.LoginResetpwdFragmentBinding;
import com.live.fox.databinding.ModifyuserinfoFragmentBinding;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.TipDialog;
import app.login.PermissionFragment;
import foxserver.FoxServer;

/** The pages of LoginActivity: registration by phone and the password reset by code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    @Test
    public void aNewPhoneRegistersAndLogsIn() throws Exception {
        LoginModeSelActivity login = loginScreen(null);
        ((EditText) login.findViewById(R.id.login_account)).setText("0901234567");
        tap(login.findViewById(R.id.login_register));
        // Robolectric does not launch the next activity by itself, so LoginActivity is built from
        // the intent that the tap started.
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class, UserFlow.started(LoginActivity.class)).setup().get();

        // The first page is a PermissionFragment; its button brings up a TipDialog, which btn2
        // accepts.
        PermissionFragment phonePage = (PermissionFragment) UserFlow.page(register);
        tap(phonePage.binding.btnLogin);
        TipDialog confirm = waitFor(() -> (TipDialog) ShadowDialog.getLatestDialog());
        tap(confirm.btn2);

        LoginBypwdFragmentBinding codePage = waitFor(() -> UserFlow.binding(register, LoginBypwdFragmentBinding.class));
        tap(codePage.getPhoneCode);
        // The code is read from the server's store for this phone, and polled for until the
        // request has reached the server.
        String code = waitFor(() -> server.store().codes.get("0901234567"));
        codePage.etPhonecode.setText(code);
        tap(codePage.btnLogin);

        ModifyuserinfoFragmentBinding profilePage = waitFor(() -> UserFlow.binding(register, ModifyuserinfoFragmentBinding.class));
        profilePage.etNickname.setText("Nam");
        profilePage.etPwd.setText("nam123");
        profilePage.etCpwd.setText("nam123");
        tap(profilePage.btnLogin);
        // After the profile page, the app is expected to reach the main screen logged in under the
        // new nickname.
        assertNotNull(UserFlow.mainAfterLogin());
        assertEquals("Nam", UserManager.getInstance().getUser().getNickname());

        // Clearing the stored user forces a fresh login, which checks that the new password was
        // saved.
        UserManager.clearUserInfo();
        submit(loginScreen(null), "0901234567", "nam123");
        assertNotNull(UserFlow.mainAfterLogin());
        assertEquals("Nam", UserManager.getInstance().getUser().getNickname());
    }

    @Test
    public void aResetPasswordWorksForTheNextLogin() throws Exception {
        LoginModeSelActivity login = loginScreen(null);
        ((EditText) login.findViewById(R.id.login_account)).setText("0944444444");
        tap(login.findViewById(R.id.login_forget));
        LoginActivity reset = Robolectric.buildActivity(LoginActivity.class, UserFlow.started(LoginActivity.class)).setup().get();

        LoginResetpwdFragmentBinding page = waitFor(() -> UserFlow.binding(reset, LoginResetpwdFragmentBinding.class));
        tap(page.requestVerifyCode);
        // The code is read from the server for this phone, as in registration.
        page.etCode.setText(waitFor(() -> server.store().codes.get("0944444444")));
        page.etPwd.setText("thu456");
        page.etCpwd.setText("thu456");
        tap(page.btnLogin);
        // The reset screen finishing marks the reset as done.
        assertTrue(waitFor(() -> reset.isFinishing() ? true : null));

        submit(loginScreen(null), "0944444444", "thu456");
        assertNotNull(UserFlow.mainAfterLogin());
        // Logging in with the new password opens the existing account, with the nickname the seed
        // gives that phone.
        assertEquals("Thu", UserManager.getInstance().getUser().getNickname());
    }
}
