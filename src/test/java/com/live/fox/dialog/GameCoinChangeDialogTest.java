/*
 * Moves game coins between the wallet and the PG platform through GameCoinChangeDialog. The dialog
 * opens from the transfer button of the "PG Slots" row in WalletActivity. A withdrawal of 50 from
 * the platform must be refused with the insufficientBalance toast. A deposit of 200 must then
 * lower the user's goldCoin on the server, set the user's PG platform balance to 200, and show on
 * the refreshed row.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.GameCoinChangeDialog;
import foxserver.FoxServer;
import live.kotlin.code.ui.wallet.WalletActivity;

@RunWith(RobolectricTestRunner.class)
public class GameCoinChangeDialogTest {

    /** From the PG row of the wallet: taking out more than PG holds is refused; 200 moved in shows on the row and on the server. */
    @Test
    public void thePlatformRowsDialogMovesCoinsIntoThePlatform() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        JsonObject hoa = server.store().users.get(100005L);
        double before = hoa.get("goldCoin").getAsDouble();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        RecyclerView rows = wallet.walletRecyclerView;
        // pgRow returns null until the adapter has bound a row titled "PG Slots", so the wait
        // retries until the list is populated.
        View pg = waitFor(() -> pgRow(rows));
        tap(pg.findViewById(R.id.wallet_tri_party_transfer));
        GameCoinChangeDialog dialog = waitFor(() -> {
            GameCoinChangeDialog d = (GameCoinChangeDialog) wallet.getSupportFragmentManager().findFragmentByTag("dialogFragment");
            return d != null && d.getView() != null ? d : null;
        });
        assertEquals("PG Slots", dialog.titleView.getText().toString());
        dialog.amountInput.setText("50");
        // The tv_down button takes coins out of the platform, and 50 is more than the platform
        // holds at this point, so the request is refused.
        tap(dialog.getView().findViewById(R.id.tv_down));
        String refused = wallet.getString(R.string.insufficientBalance);
        assertNotNull(waitFor(() -> refused.equals(AppHost.lastToast()) ? true : null));

        // The same dialog instance is reused for the second transfer; only the amount is replaced
        // before tv_up moves coins into the platform.
        dialog.amountInput.setText("200");
        tap(dialog.getView().findViewById(R.id.tv_up));
        assertNotNull(waitFor(() -> hoa.get("goldCoin").getAsDouble() == before - 200 ? true : null));
        // After the deposit, the server keeps the platform's balance under platforms.PG of the
        // user object.
        assertEquals(200.0, hoa.getAsJsonObject("platforms").get("PG").getAsDouble(), 0.001);
        assertNotNull(waitFor(() -> ((TextView) pgRow(rows).findViewById(R.id.wallet_tri_party_balance)).getText().toString().startsWith("200") ? true : null));
    }

    /** The wallet's row of the PG platform, as shown now. */
    private static View pgRow(RecyclerView rows) {
        // Only attached children are scanned, so a PG row scrolled out of view is not found and
        // the method returns null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.wallet_tri_party_txt);
            if (name != null && name.getText().toString().equals("PG Slots")) return rows.getChildAt(i);
        }
        return null;
    }
}
