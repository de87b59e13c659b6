/*
 * Checks the two outcomes of a withdrawal request. openWithdrawal builds the profile's withdrawal
 * screen, waits for its statement, taps submit and builds the card withdrawal screen from the
 * intent it started; each test then enters an amount and submits. For account 100005 the
 * withdrawal goes through, lowering goldCoin by 500 and adding a withdraw order with the card
 * number. For account 200001, a 300 deposit record makes the server refuse it with the
 * withdrawRule text, shown as tip and toast, and no order is added.
 */
package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class MoneyOutActivityTest {

    /** Hoa's bets cover her deposits: 500 withdrawn to her card is recorded and leaves her balance. */
    @Test
    public void aWithdrawalWithinTheStatementIsRecordedAndLowersTheBalance() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        JsonObject hoa = server.store().users.get(100005L);
        // Balance before the withdrawal, kept to check the 500 deduction.
        double before = hoa.get("goldCoin").getAsDouble();
        MoneyOutToCardActivity toCard = openWithdrawal();
        // Waits until the screen has loaded the card info before the amount is entered.
        assertNotNull(waitFor(() -> toCard.bankInfo));
        assertTrue(toCard.cardText.getText().toString().startsWith("Vietcombank"));
        toCard.moneyInput.setText("500");
        AppHost.tap(toCard.findViewById(R.id.money_out_submit));

        assertNotNull(waitFor(() -> toCard.isFinishing() ? true : null));
        assertEquals(before - 500, hoa.get("goldCoin").getAsDouble(), 0.001);
        // The withdrawal is expected as the first order in the store.
        JsonObject order = server.store().orders.get(0);
        assertEquals("withdraw", order.get("kind").getAsString());
        assertEquals(500, order.get("cash").getAsDouble(), 0.001);
        assertEquals("9704000011112222", order.get("cardNo").getAsString());
    }

    /** Mai deposited more than she has bet: the withdrawal is refused with the statement's rule, and nothing is recorded. */
    @Test
    public void aWithdrawalAboveTheStatementIsRefusedWithItsMessage() throws Exception {
        FoxServer server = AppHost.signIn("0933333333", "mai123");
        // A recharge of 300 raises deposits above what the account has bet, which the server's
        // rule refuses.
        JsonObject deposit = new JsonObject();
        deposit.addProperty("id", 1);
        deposit.addProperty("uid", 200001L);
        deposit.addProperty("type", 1);
        deposit.addProperty("name", "recharge");
        deposit.addProperty("field", "goldCoin");
        deposit.addProperty("goldCoin", 300.0);
        deposit.addProperty("balance", 300.0);
        deposit.addProperty("gmtCreate", System.currentTimeMillis());
        server.store().records.add(deposit);
        // Order count before the attempt, which must not change.
        int orders = server.store().orders.size();
        String rule = server.store().seed.getAsJsonObject("systemConfig").get("withdrawRule").getAsString();
        MoneyOutToCardActivity toCard = openWithdrawal();
        // The screen shows the statement's rule before any attempt.
        assertEquals(rule, ((TextView) toCard.findViewById(R.id.money_out_tip)).getText().toString());
        toCard.moneyInput.setText("100");
        AppHost.tap(toCard.findViewById(R.id.money_out_submit));

        // The refusal reaches the user as a toast with the same rule text.
        assertEquals(rule, AppHost.lastToast());
        assertEquals(orders, server.store().orders.size());
    }

    /** The profile's withdrawal screen, once the statement is in, hands on to the card withdrawal. */
    private static MoneyOutToCardActivity openWithdrawal() throws InterruptedException {
        MoneyOutActivity moneyOut = Robolectric.buildActivity(MoneyOutActivity.class).setup().get();
        // Waits for the statement to load; submit is tapped only after that.
        assertNotNull(waitFor(() -> moneyOut.statement));
        AppHost.tap(moneyOut.findViewById(R.id.withdraw_submit));
        Intent next = shadowOf(moneyOut).getNextStartedActivity();
        // The submit must start the card withdrawal screen, which is then built from that intent.
        assertEquals(MoneyOutToCardActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MoneyOutToCardActivity.class, next).setup().get();
    }
}
