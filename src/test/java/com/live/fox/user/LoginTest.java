/*
 * Tests the login-mode screen against the server started before each test. Two helpers build the
 * screen, optionally from an intent, and fill in and submit the account and password fields. The
 * tests cover a wrong then right password, the forgot-password route, an account blocked after
 * login, and an empty account. Results are read from the last toast, UserManager, started intents
 * and the shown dialog.
 */
package com.live.fox.user;

import com.live.fox.AppHost;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.live.fox.LoginModeSelActivity;
import com.live.fox.R;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.login.LoginActivity;
import com.live.fox.ui.login.LoginPageType;
import com.live.fox.ui.mine.activity.EditUserInfoActivity;
import com.google.gson.JsonObject;

import android.app.AlertDialog;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Its store holds Linh's record, which one test marks as blocked.
     */
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    /**
     * A null intent opens the screen plainly; the blocked test passes the tip intent instead.
     */
    static LoginModeSelActivity loginScreen(Intent intent) {
        return Robolectric.buildActivity(LoginModeSelActivity.class, intent).setup().get();
    }

    static void submit(LoginModeSelActivity login, String account, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        tap(login.findViewById(R.id.login_submit));
    }

    @Test
    public void rightPasswordLogsInAndWrongOneIsRefused() throws Exception {
        LoginModeSelActivity login = loginScreen(null);
        submit(login, "0912345678", "654321");
        // The toast is polled, because the refusal arrives only after the server answers.
        assertEquals("wrong password", waitFor(AppHost::lastToast));
        // A refused login must leave no user behind in UserManager.
        assertNull(UserManager.getInstance().getUser());

        submit(login, "0912345678", "123456");
        assertNotNull(UserFlow.mainAfterLogin());
        assertEquals("Linh", UserManager.getInstance().getUser().getNickname());
    }

    @Test
    public void aRegisteredPhoneGoesToThePasswordReset() throws Exception {
        LoginModeSelActivity login = loginScreen(null);
        ((EditText) login.findViewById(R.id.login_account)).setText("0912345678");
        // The phone already entered is what the reset screen is handed.
        tap(login.findViewById(R.id.login_forget));
        Intent reset = UserFlow.started(LoginActivity.class);
        assertEquals(LoginPageType.ResetPwd, reset.getSerializableExtra("pageType"));
        assertEquals("0912345678", reset.getStringExtra("phone"));
    }

    @Test
    public void aBlockedAccountIsLoggedOutWithTheTip() throws Exception {
        submit(loginScreen(null), "0912345678", "123456");
        assertNotNull(UserFlow.mainAfterLogin());
        JsonObject linh = server.store().users.get(100001L);
        // The block happens on the server after login, so the app learns of it only on its next
        // request.
        linh.addProperty("status", 2);
        // Opening edit profile makes such a request; the expected result is a start of the
        // login-mode screen and a logged-out user.
        Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        Intent tip = UserFlow.started(LoginModeSelActivity.class);
        assertFalse(UserManager.isLogin());
        // The login screen is built from that intent, so the tip it carries shows as a dialog.
        LoginModeSelActivity login = loginScreen(tip);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.account_blocked), shadowOf(shown).getMessage().toString());
    }

    @Test
    public void anEmptyAccountIsRefused() throws Exception {
        LoginModeSelActivity login = loginScreen(null);
        // An empty account is refused with the inputTel message.
        submit(login, "", "123456");
        assertEquals(login.getString(R.string.inputTel), waitFor(AppHost::lastToast));
    }
}
