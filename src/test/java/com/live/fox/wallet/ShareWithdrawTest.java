package com.live.fox.wallet;

import static com.live.fox.wallet.Session.tap;
import static com.live.fox.wallet.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.WithdrawForShare;
import com.live.fox.ui.mine.activity.ShareActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutRecordActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dispatch.WithdrawFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class ShareWithdrawTest {

    /** Hoa withdraws 120 of her promotion balance from the share screen: it leaves the balance and her withdrawal records list it. */
    @Test
    public void aPromotionWithdrawalIsRecordedAndListed() throws Exception {
        FoxServer server = Session.signIn("0987654321", "hoa888");
        JsonObject hoa = server.store().users.get(100005L);
        double before = hoa.get("promotionBalance").getAsDouble();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertNotNull(waitFor(() -> share.shareEntity));
        tap(share.findViewById(R.id.btn_moneyout));
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("pageType", 0));
        MoneyOutToCardActivity toCard = Robolectric.buildActivity(MoneyOutToCardActivity.class, next).setup().get();
        assertNotNull(waitFor(() -> toCard.bankInfo));
        toCard.moneyInput.setText("120");
        tap(toCard.submitView);
        assertNotNull(waitFor(() -> toCard.isFinishing() ? true : null));
        assertEquals(before - 120, hoa.get("promotionBalance").getAsDouble(), 0.001);

        tap(share.findViewById(R.id.tv_money_out_recodre));
        MoneyOutRecordActivity records = Robolectric.buildActivity(MoneyOutRecordActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        WithdrawFragment withdrawals = (WithdrawFragment) records.pageFragments[0];
        assertNotNull(waitFor(() -> withdrawals.adapter != null && !withdrawals.adapter.getData().isEmpty() ? true : null));
        WithdrawForShare listed = (WithdrawForShare) withdrawals.adapter.getData().get(0);
        assertEquals(120, listed.getAmount());
        assertEquals("9704000011112222", listed.getCardNo());
    }
}
