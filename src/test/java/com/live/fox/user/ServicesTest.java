/*
 * Opens customer service from the profile's Deposit entry, through the recharge screen's
 * right-hand text, and checks the two entries the server supplies. The online entry starts
 * H5Activity with the seed's first kefu url as its source extra. The account entry copies the
 * account ID to the clipboard and shows a toast about it.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.h5.H5Activity;
import com.live.fox.ui.mine.activity.RechargeNewActivity;
import com.live.fox.ui.mine.activity.kefu.ServicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import foxserver.FoxServer;

/** Customer service, as the deposit screen of the profile opens it: the server's entries, a web page and an account ID. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ServicesTest {

    @Test
    public void theServiceEntriesOpenThePageOrCopyTheAccount() throws Exception {
        FoxServer server = UserFlow.startApp();
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        // Deposit may not be laid out at once, so its view is polled for.
        tap(waitFor(() -> withText(main.getWindow().getDecorView(), "Deposit")));
        RechargeNewActivity recharge = UserFlow.show(RechargeNewActivity.class, UserFlow.started(RechargeNewActivity.class));
        tap(recharge.rightText);
        ServicesActivity services = UserFlow.show(ServicesActivity.class, UserFlow.started(ServicesActivity.class));
        // Waits for both service entries before tapping either.
        waitFor(() -> services.serviceAdapter.getData().size() == 2 ? true : null);
        View root = services.getWindow().getDecorView();

        tap(waitFor(() -> withText(root, services.getString(R.string.kefu_online))));
        Intent page = UserFlow.started(H5Activity.class);
        String url = server.store().seed.getAsJsonArray("kefu").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(url, page.getStringExtra("source"));

        // The account entry's text is the kefu_account string filled with the ID 900001.
        tap(waitFor(() -> withText(root, services.getString(R.string.kefu_account, "900001"))));
        assertEquals(services.getString(R.string.kefu_id_copied, "900001"), waitFor(AppHost::lastToast));
        ClipboardManager clip = (ClipboardManager) services.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds only the ID, without the label text.
        assertEquals("900001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
