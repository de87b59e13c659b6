package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.live.fox.R;
import com.live.fox.ui.mine.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** Lan opens the invitation dialog from her promotion screen; "copy" puts the share link with her id on the clipboard. */
    @Test
    public void theShareLinkCarriesTheUsersId() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        tap(share.findViewById(R.id.btn_share));
        assertNotNull(waitFor(() -> share.dialog != null && share.dialog.isShowing() ? true : null));
        tap(share.dialog.copyText);

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith(share.getString(R.string.copyNetwork)));
        assertTrue(copied, copied.endsWith(server.baseUrl() + "/share?puid=100002"));
    }
}
