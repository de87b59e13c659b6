/*
 * Moves 100 coins from the game centre's balance to a third-party platform through WalletActivity,
 * then checks the server and both balance rows. The reversed flag lives on the companion object,
 * so it outlasts any one activity and is set before the screen is built. The transfer goes through
 * the "transfer info dialog tag" confirmation before the server changes.
 */
package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.live.fox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import foxserver.FoxServer;
import live.kotlin.code.ui.wallet.WalletActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** The game centre's wallet: 100 coins moved from the centre to the first platform show on both rows and on the server. */
    @Test
    public void aTransferMovesCoinsToAPlatformAndBothBalancesShowIt() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        JsonObject hoa = server.store().users.get(100005L);
        double before = hoa.get("goldCoin").getAsDouble();
        WalletActivity.Companion.setReversed(false);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        // The amount field is polled for because it may appear only after the screen's data loads.
        EditText amount = waitFor(() -> wallet.findViewById(R.id.wallet_transfer_amount));
        assertNotNull(amount);
        AppHost.tap(wallet.findViewById(R.id.wallet_transfer_change));
        amount.setText("100");
        AppHost.tap(wallet.findViewById(R.id.wallet_submit));
        DialogFragment confirm = waitFor(() -> (DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("transfer info dialog tag"));
        assertNotNull(confirm);
        // The confirmation's view may not exist yet when the fragment is found, so it is awaited
        // before its right button is tapped.
        waitFor(() -> confirm.getView());
        AppHost.tap(confirm.getView().findViewById(R.id.confirm_right));

        // An exact double comparison works here because 100 is whole; for example, 5000 must
        // become 4900.
        assertNotNull(waitFor(() -> hoa.get("goldCoin").getAsDouble() == before - 100 ? true : null));
        TextView centre = wallet.findViewById(R.id.wallet_balance);
        // Grouping commas are stripped, and the whole-coin value must prefix the text, so
        // "4,900.00" passes for 4900.
        assertNotNull(waitFor(() -> centre.getText().toString().replace(",", "").startsWith(String.valueOf((long) (before - 100))) ? true : null));
        TextView platform = wallet.findViewById(R.id.wallet_tri_party_balance);
        // The platform row must parse to exactly 100 once its commas are removed.
        assertEquals(100.0, Double.parseDouble(platform.getText().toString().replace(",", "")), 0.001);
    }
}
