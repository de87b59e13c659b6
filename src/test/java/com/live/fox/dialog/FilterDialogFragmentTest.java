/*
 * Stores five transaction records for uid 200003 on the server, opens TransactionActivity, and
 * opens its type filter dialog. It then picks the option at position 6 and expects the list to
 * shrink to the records of that type, with the filter label changed to match. The options' count
 * is compared with the server's seeded asset types, tying the dialog's choices to server data.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.TransactionEntity;
import com.live.fox.ui.mine.activity.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.FilterDialogFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    /** Vy's records (three deposits, two wins): the type filter offers the server's types; picking "Win" lists only the wins. */
    @Test
    public void theTypeFilterListsOnlyThePickedType() throws Exception {
        FoxServer server = AppHost.signIn("0955555555", "vy1234");
        // Indices 0 to 2 become type 1 "recharge" records and indices 3 and 4 become type 6 "win"
        // records, with ids 800 to 804, trn values "T800" to "T804" and goldCoin values 10.0 to
        // 14.0.
        for (int i = 0; i < 5; i++) {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", 800 + i);
            rec.addProperty("trn", "T80" + i);
            rec.addProperty("uid", 200003L);
            rec.addProperty("type", i < 3 ? 1 : 6);
            rec.addProperty("name", i < 3 ? "recharge" : "win");
            rec.addProperty("goldCoin", 10.0 + i);
            rec.addProperty("balance", 10.0);
            rec.addProperty("gmtCreate", System.currentTimeMillis());
            // Each record is inserted at index 0, so the stored order ends up reversed, with id
            // 804 first.
            server.store().records.add(0, rec);
        }
        TransactionActivity records = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // Both conditions are needed: all five rows must have loaded, and typeFilterDialog must
        // already exist before the filter view is tapped.
        assertNotNull(waitFor(() -> records.transactionAdapter.getData().size() == 5 && records.typeFilterDialog != null ? true : null));
        tap(records.filterTypeView);
        FilterDialogFragment filter = waitFor(() -> {
            FilterDialogFragment f = (FilterDialogFragment) records.getSupportFragmentManager().findFragmentByTag("type dialog");
            return f != null && f.getView() != null ? f : null;
        });
        // The dialog must hold as many options as the assetTypes array in the server's seed data.
        assertEquals(server.store().seed.getAsJsonArray("assetTypes").size(), filter.adapter.getData().size());
        RecyclerView types = filter.getView().findViewById(R.id.dialog_filter_list);
        waitFor(() -> types.getLayoutManager().findViewByPosition(6));
        tap(types.getLayoutManager().findViewByPosition(6));

        // The count of 2 comes from the two records made with i equal to 3 and 4, the only ones of
        // type 6.
        assertNotNull(waitFor(() -> records.transactionAdapter.getData().size() == 2 ? true : null));
        for (Object row : records.transactionAdapter.getData()) {
            assertEquals("win", ((TransactionEntity.CenterUserAssetsPlus) row).getName());
        }
        assertEquals("Win", records.filterTypeView.getText().toString());
    }
}
