/*
 * Exchanges 1000 anchor coins for gold coins with the server's exchangeRate raised to 2. It checks
 * the confirm dialog, the server balances and the client's cached user. The rate is changed in the
 * shared seed object and set back to 1 in finally, so a failing assertion does not leave the
 * changed rate behind.
 */
package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.mine.activity.moneyout.ExChangeMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.ExchangeMoneyDialog;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class ExChangeMoneyActivityTest {

    /** Thu swaps 1000 anchor coins from her income screen; at the server's rate of 2 she gets 2000 gold coins. */
    @Test
    public void anExchangeConvertsAtTheServersRate() throws Exception {
        FoxServer server = AppHost.signIn("0944444444", "thu123");
        // Both objects are the store's own, so reads after the exchange see the server's updated
        // balances.
        JsonObject rules = server.store().seed.getAsJsonObject("systemConfig"), thu = server.store().users.get(200002L);
        rules.addProperty("exchangeRate", 2);
        try {
            // Balances before the exchange, the base for the expected changes.
            double gold = thu.get("goldCoin").getAsDouble(), anchor = thu.get("anchorCoin").getAsDouble();
            ExChangeMoneyActivity exchange = Robolectric.buildActivity(ExChangeMoneyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ExChangeMoneyActivity.class).putExtra("pageType", 4)).setup().get();
            exchange.moneyInput.setText("1000");
            AppHost.tap(exchange.findViewById(R.id.btn_));
            // Searches the fragment list for an ExchangeMoneyDialog that has a view, since the
            // dialog is found by type rather than by tag.
            ExchangeMoneyDialog confirm = waitFor(() -> {
                for (Fragment f : exchange.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ExchangeMoneyDialog && f.getView() != null) return (ExchangeMoneyDialog) f;
                }
                return null;
            });
            // The dialog shows the entered amount with a grouping comma.
            assertEquals("1,000", confirm.moneyView.getText().toString());
            AppHost.tap(confirm.getView().findViewById(R.id.tv_sure));

            assertNotNull(waitFor(() -> exchange.isFinishing() ? true : null));
            // 1000 anchor coins at rate 2 give 1000 × 2 = 2000 gold coins, and the anchor balance
            // drops by 1000; the client's cached user must show the same gold balance.
            assertEquals(gold + 2000, thu.get("goldCoin").getAsDouble(), 0.001);
            assertEquals(anchor - 1000, thu.get("anchorCoin").getAsDouble(), 0.001);
            assertEquals(gold + 2000, UserManager.getInstance().getUser().getGoldCoin(), 0.001);
        } finally {
            rules.addProperty("exchangeRate", 1);
        }
    }
}
