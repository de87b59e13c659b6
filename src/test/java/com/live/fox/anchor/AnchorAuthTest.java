/*
 * Walks user 100001 from the main screen's open-live button through the certification offer into
 * AuthActivity and back. The offer is a TipDialog whose second button starts the auth screen. A
 * refused ID keeps that screen open; an accepted one finishes it and sets the stored user's auth
 * to 1. The second tap must first get past the last-click time that ClickUtils shares, and it then
 * shows a toast instead of the dialog.
 */
package com.live.fox.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.AuthActivity;
import com.live.fox.utils.ClickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.TipDialog;

/** A user the server has not certified taps open-live: sent to the real-name auth, then told it is under review. */
@RunWith(RobolectricTestRunner.class)
public class AnchorAuthTest {

    @Test
    public void anUncertifiedUserIsSentToAuthAndASubmittedAuthIsUnderReview() throws Exception {
        AppHost.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppHost.logIn(100001);
        MainActivity main = AppHost.startMain();

        // Clears ClickUtils' shared click time so the first tap is not swallowed as a repeat.
        ClickUtils.lastClickTime = 0;
        AppHost.tap(main.findViewById(R.id.layout_open_live));
        TipDialog offer = AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog ? (TipDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull(offer);
        assertEquals(main.getString(R.string.certiGo), offer.tvPromptTitle.getText().toString());
        // Drops earlier starts so that the next started activity is the one the button triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppHost.tap(offer.btn2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        auth.nameInput.setText("Nguyen Linh");
        // An ID number the server refuses: its message shows and the page stays.
        auth.idCardInput.setText("07-92");
        AppHost.tap(auth.findViewById(R.id.tv_auth_submit));
        // The refusal arrives as a toast carrying the server's text.
        assertNotNull(AppHost.waitFor(() -> "invalid name or ID card number".equals(lastToast()) ? true : null));
        assertFalse(auth.isFinishing());
        auth.idCardInput.setText("079201001234");
        AppHost.tap(auth.findViewById(R.id.tv_auth_submit));
        assertNotNull(AppHost.waitFor(() -> auth.isFinishing() ? true : null));
        // An accepted submission marks the server's user with auth 1, which the next open-live tap
        // then meets.
        assertEquals(1, AppHost.server().store().users.get(100001L).get("auth").getAsInt());

        // The next try, after the button's five seconds: the review is under way.
        ClickUtils.lastClickTime -= 5000;
        // Without the reset, the offer dialog from the first tap would still be the latest one and
        // the check below would fail.
        ShadowDialog.reset();
        AppHost.tap(main.findViewById(R.id.layout_open_live));
        assertNotNull(AppHost.waitFor(() -> main.getString(R.string.certificating).equals(lastToast()) ? true : null));
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    /**
     * Returns the latest toast's text, taken from the t_text view when the toast uses a custom
     * layout and otherwise from Robolectric's plain toast text. It returns null when no toast has
     * shown.
     */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null && toast.getView().findViewById(R.id.t_text) != null) {
            return ((TextView) toast.getView().findViewById(R.id.t_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
