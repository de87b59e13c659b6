/*
 * Checks the notice the main screen shows after a phone sign-in. The test polls the fragment
 * manager until a NoticeDialog has inflated its view, confirms its welcome text, and taps its
 * close button. It then waits for the dialog to be removed and for the FirstDepositDialog fragment
 * to be added.
 */
package com.live.fox.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.dialog.notice.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app notice the main screen shows first: its close button (routed by the shared dispatcher) makes way for the next dialog. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRoutesTest {

    @Test
    public void closingTheNoticeShowsTheFirstDepositOffer() throws Exception {
        // Signs in with a phone and password, unlike the id-based logIn that other tests use.
        AppHost.signIn("0912345678", "123456");
        MainActivity main = AppHost.startMain();
        NoticeDialog notice = AppHost.waitFor(50, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Requiring a view ensures the dialog's layout exists before its text is read or
                // its close button tapped.
                if (f instanceof NoticeDialog && f.getView() != null) return (NoticeDialog) f;
            }
            return null;
        });
        assertNotNull(notice);
        // The collected texts double as the failure message, so a mismatch shows what the dialog
        // actually held.
        assertTrue(AppHost.texts(notice.requireView()).toString(), AppHost.texts(notice.requireView()).toString().contains("Welcome to the live app"));
        AppHost.tap(notice.requireView().findViewById(R.id.notice_dialog_close));
        // The lambda yields true only once the notice is no longer added, so a null here means it
        // never closed.
        assertNotNull(AppHost.waitFor(50, () -> notice.isAdded() ? null : true));
        // The next dialog is looked up by its fragment tag, FirstDepositDialog.
        assertNotNull(AppHost.waitFor(50, () -> main.getSupportFragmentManager().findFragmentByTag("FirstDepositDialog")));
    }
}
