/*
 * Covers the two ways out of a promotion balance that start on the share screen: withdrawal to a
 * card and exchange for gold coins. Each test writes a promotion balance of 200 onto server user
 * 100005. It then walks from ShareActivity to each next screen by building that screen from the
 * intent the shadow captured. Finally it checks the server's balances and the lists on
 * MoneyOutRecordActivity, whose page 0 holds withdrawals and page 1 exchanges.
 */
package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.WithdrawForShare;
import com.live.fox.ui.mine.activity.ShareActivity;
import com.live.fox.ui.mine.activity.moneyout.ExChangeMoneyActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutRecordActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ExchangeMoneyDialog;
import app.dispatch.WithdrawFragment;
import app.dispatch.WithdrawRecordFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class ShareWithdrawTest {

    /** Hoa withdraws 120 of her promotion balance (200) from the share screen: it leaves the balance and her withdrawal records list it. */
    @Test
    public void aPromotionWithdrawalIsRecordedAndListed() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        JsonObject hoa = server.store().users.get(100005L);
        hoa.addProperty("promotionBalance", 200.0);
        // Mirrors the seeded value, so the expected balance after the withdrawal is 200 - 120 =
        // 80.
        double before = 200;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The share data must have loaded before the buttons are tapped.
        assertNotNull(waitFor(() -> share.shareEntity));
        tap(share.findViewById(R.id.btn_moneyout));
        Intent next = shadowOf(share).getNextStartedActivity();
        // The withdraw button must pass pageType 3, the same value the exchange test checks on its
        // screen.
        assertEquals(3, next.getIntExtra("pageType", 0));
        MoneyOutToCardActivity toCard = Robolectric.buildActivity(MoneyOutToCardActivity.class, next).setup().get();
        // The card info has to be loaded before submitting; its card number is what the record
        // list is later expected to show.
        assertNotNull(waitFor(() -> toCard.bankInfo));
        toCard.moneyInput.setText("120");
        tap(toCard.submitView);
        // The screen finishing is taken as the sign that the withdrawal went through, and only
        // then is the server balance compared.
        assertNotNull(waitFor(() -> toCard.isFinishing() ? true : null));
        assertEquals(before - 120, hoa.get("promotionBalance").getAsDouble(), 0.001);

        tap(share.findViewById(R.id.tv_money_out_recodre));
        MoneyOutRecordActivity records = Robolectric.buildActivity(MoneyOutRecordActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        WithdrawFragment withdrawals = (WithdrawFragment) records.pageFragments[0];
        // Polls until the adapter exists and holds at least one row, because the list loads from
        // the server after setup.
        assertNotNull(waitFor(() -> withdrawals.adapter != null && !withdrawals.adapter.getData().isEmpty() ? true : null));
        // The first row is taken as the withdrawal just made: amount 120 and the loaded card's
        // number.
        WithdrawForShare listed = (WithdrawForShare) withdrawals.adapter.getData().get(0);
        assertEquals(120, listed.getAmount());
        assertEquals("9704000011112222", listed.getCardNo());
    }

    /** Hoa swaps 60 of her promotion balance (200) for gold coins from the share screen; the records' second tab lists the swap. */
    @Test
    public void aPromotionExchangeIsListedUnderExchanges() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        JsonObject hoa = server.store().users.get(100005L);
        hoa.addProperty("promotionBalance", 200.0);
        // Starting values for the swap: promotion 200 becomes 140, and gold rises by exactly the
        // 60 taken, a one-to-one exchange.
        double promotion = 200, gold = hoa.get("goldCoin").getAsDouble();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertNotNull(waitFor(() -> share.shareEntity));
        tap(share.findViewById(R.id.btn_changejb));
        ExChangeMoneyActivity exchange = Robolectric.buildActivity(ExChangeMoneyActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        assertEquals(3, exchange.pageType);
        exchange.moneyInput.setText("60");
        tap(exchange.submitButton);
        // The confirmation dialog is found by type among all fragments, since no tag is used, and
        // only once its view exists so its button can be tapped.
        ExchangeMoneyDialog confirm = waitFor(() -> {
            for (Fragment f : exchange.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExchangeMoneyDialog && f.getView() != null) return (ExchangeMoneyDialog) f;
            }
            return null;
        });
        tap(confirm.getView().findViewById(R.id.tv_sure));
        assertNotNull(waitFor(() -> exchange.isFinishing() ? true : null));
        assertEquals(promotion - 60, hoa.get("promotionBalance").getAsDouble(), 0.001);
        assertEquals(gold + 60, hoa.get("goldCoin").getAsDouble(), 0.001);

        tap(share.findViewById(R.id.tv_money_out_recodre));
        MoneyOutRecordActivity records = Robolectric.buildActivity(MoneyOutRecordActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        // Page 1 of the record screen holds the exchanges, and its first row must be the 60 just
        // swapped.
        WithdrawRecordFragment exchanges = (WithdrawRecordFragment) records.pageFragments[1];
        assertNotNull(waitFor(() -> exchanges.adapter != null && !exchanges.adapter.getData().isEmpty() ? true : null));
        assertEquals(60, ((WithdrawForShare) exchanges.adapter.getData().get(0)).getAmount());
    }
}
