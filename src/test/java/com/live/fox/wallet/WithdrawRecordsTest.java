/*
 * Seeds twelve withdrawal orders for user 100002 straight into the server store, then opens the
 * record list from MoneyOutActivity and checks paging, refresh and the status tab. Each seeded
 * order has its own cash value, 100 to 111, and a status that alternates 0 and 1 with the index.
 * The list is hosted in FragmentContentActivity's fragment_content_container.
 */
package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.Withdraw;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutActivity;
import com.live.fox.utils.FragmentContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dispatch.WithdrawFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordsTest {

    /** Lan's 12 withdrawals (every other one paid): the record list shows 10, the next page the other 2, the "paid" tab only paid ones. */
    @Test
    public void theWithdrawalRecordsPageAndFilter() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        for (int i = 0; i < 12; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", 900 + i);
            o.addProperty("uid", 100002L);
            o.addProperty("kind", "withdraw");
            o.addProperty("withdrawType", 1);
            o.addProperty("cash", 100 + i);
            o.addProperty("status", i % 2);
            o.addProperty("cardNo", "111122223333");
            o.addProperty("gmtCreate", System.currentTimeMillis());
            // Each order is inserted at index 0, so the last one seeded, id 911, comes first in
            // the store.
            server.store().orders.add(0, o);
        }
        MoneyOutActivity moneyOut = Robolectric.buildActivity(MoneyOutActivity.class).setup().get();
        tap(moneyOut.findViewById(R.id.tv_money_out_recodre));
        Intent next = shadowOf(moneyOut).getNextStartedActivity();
        FragmentContentActivity page = Robolectric.buildActivity(FragmentContentActivity.class, next).setup().get();
        WithdrawFragment records = waitFor(() -> {
            WithdrawFragment f = (WithdrawFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content_container);
            // Waits until the fragment, its adapter and at least one row all exist, since the
            // first page loads from the server.
            return f != null && f.adapter != null && f.adapter.getData().size() > 0 ? f : null;
        });
        // The first page holds 10 of the 12 orders.
        assertEquals(10, records.adapter.getData().size());

        // A pull with true is the bottom pull, which adds the next page: 10 + 2 = 12 rows.
        AppHost.pull(records.refreshLayout, true);
        assertNotNull(waitFor(() -> records.adapter.getData().size() == 12 ? true : null));
        Set<Double> cash = new HashSet<>();
        for (Object w : records.adapter.getData()) cash.add(((Withdraw) w).getCash());
        // With twelve distinct cash values seeded, twelve distinct values here show the second
        // page added only orders not already listed.
        assertEquals(12, cash.size());
        // A pull at the top (the refresh kind mended to reach this list) starts again from the first page.
        AppHost.pull(records.refreshLayout, false);
        assertNotNull(waitFor(() -> records.adapter.getData().size() == 10 ? true : null));

        TabLayout tabs = records.getView().findViewById(R.id.tab_layout_title);
        // Tab 1 is the status filter; after selecting it, every row listed must have status 1.
        tabs.selectTab(tabs.getTabAt(1));
        assertNotNull(waitFor(() -> records.adapter.getData().size() == 5 ? true : null));
        for (Object w : (List<?>) records.adapter.getData()) assertEquals(1, ((Withdraw) w).getStatus());
    }
}
