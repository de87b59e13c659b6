package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.RechargeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import foxserver.FoxServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeNewActivityTest {

    /** A bank transfer of 200 on the first channel: the server records the order and raises the balance; the app says so. */
    @Test
    public void aBankOrderRaisesTheBalanceOnceTheServerConfirmsIt() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        JsonObject lan = server.store().users.get(100002L);
        double before = lan.get("goldCoin").getAsDouble();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeNewActivity.start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        RechargeNewActivity recharge = Robolectric.buildActivity(RechargeNewActivity.class, intent).setup().get();
        assertNotNull(waitFor(() -> recharge.bankInfos.isEmpty() ? null : true));
        recharge.amountEdit.setText("200");
        recharge.nameEdit.setText("Lan");
        recharge.bankNameEdit.setText("ACB");
        recharge.accountNumberEdit.setText("123456789");
        AppHost.tap(recharge.findViewById(R.id.recharge_submit));
        DialogFragment confirm = waitFor(() -> (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("recharge dialog"));
        AppHost.tap(waitFor(confirm::getView).findViewById(R.id.dialog_common_confirm));

        assertNotNull(waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("bank dialog")));
        assertEquals(before + 200, lan.get("goldCoin").getAsDouble(), 0.001);
        JsonObject order = server.store().orders.get(0);
        assertEquals("recharge", order.get("kind").getAsString());
        assertEquals("123456789", order.get("accountNumber").getAsString());
    }
}
