/*
 * Checks that tapping a transaction row opens its detail screen and that the detail's copy button
 * puts the order number on the clipboard. detailOfTheNewest seeds one record in the server store,
 * logs in, opens the transactions list from the profile menu and taps the first row. The test then
 * taps copy and reads the result through clipboard().
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.TransactionActivity;
import com.live.fox.ui.mine.activity.TransactionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import foxserver.FoxServer;

/** A transaction row opens its detail, whose copy copies the order number (both taps routed by the shared dispatchers). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TransactionRoutesTest {
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    private static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text, or gives null while nothing has been
        // copied.
        return clip.getPrimaryClip() == null ? null : clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Linh's transactions: the newest shown first. */
    private TransactionDetailActivity detailOfTheNewest() throws Exception {
        // The trn value T710001 is the order number the copy must produce.
        JsonObject record = new JsonObject();
        record.addProperty("id", 710001);
        record.addProperty("trn", "T710001");
        record.addProperty("uid", 100001);
        record.addProperty("type", 3);
        record.addProperty("name", "reward");
        record.addProperty("field", "goldCoin");
        record.addProperty("goldCoin", 2.0);
        record.addProperty("balance", 100.0);
        // Dated a minute ahead of now, so this record sorts as the newest and lands at adapter
        // position 0.
        record.addProperty("gmtCreate", System.currentTimeMillis() + 60_000L);
        server.store().records.add(record);
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        TransactionActivity records = UserFlow.open(main, "Transactions", TransactionActivity.class);
        RecyclerView rows = records.recyclerView;
        // Waits until the list has laid out at least one row before tapping it.
        assertNotNull(waitFor(() -> rows.getChildCount() > 0 ? true : null));
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // The tap must start the detail screen, which is then stacked over the transactions
        // screen.
        Intent intent = UserFlow.started(TransactionDetailActivity.class);
        assertNotNull(intent);
        return UserFlow.show(TransactionDetailActivity.class, intent);
    }

    @Test
    public void aTransactionRowOpensItsDetailWhoseCopyCopiesTheOrderNumber() throws Exception {
        TransactionDetailActivity detail = detailOfTheNewest();
        tap(detail.findViewById(R.id.transaction_order_copy));
        assertEquals("T710001", clipboard());
    }
}
