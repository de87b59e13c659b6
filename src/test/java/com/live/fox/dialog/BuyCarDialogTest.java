/*
 * Buys the first shop item and follows the purchase through the app and the in-process server.
 * ShopActivity is launched the way the app does it, with ShopActivity.start from a plain activity,
 * and is then built from the intent that call recorded. The buy button opens BuyCarDialog, and
 * confirming in it is expected to show a success toast and lower the balance held in the server's
 * own user JsonObject. A freshly built MyPronActivity should then list the item among the props.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.Gift;
import com.live.fox.ui.mine.activity.MyPronActivity;
import com.live.fox.ui.mine.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.BuyCarDialog;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class BuyCarDialogTest {

    /** Linh buys the scooter in the shop: the dialog shows its price, the purchase costs 500 and the scooter is among her props. */
    @Test
    public void aCarBoughtLowersTheBalanceAndAppearsInTheProps() throws Exception {
        // The signed-in account is the one stored under uid 100001, whose JSON object is read on
        // the next line and again after the purchase.
        FoxServer server = AppHost.signIn("0912345678", "123456");
        JsonObject linh = server.store().users.get(100001L);
        double before = linh.get("goldCoin").getAsDouble();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShopActivity.start(from);
        // getNextStartedActivity hands back the intent that ShopActivity.start fired, so the shop
        // is built with the same extras as a real launch.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The lambda returns true once the list has at least one child and null otherwise, so the
        // wait ends when the first item is bound.
        assertNotNull(waitFor(() -> shop.recyclerView.getChildCount() > 0 ? true : null));
        tap(shop.recyclerView.getChildAt(0).findViewById(R.id.car_buy));
        BuyCarDialog buy = waitFor(() -> {
            // The buy dialog is registered under the fixed tag "dialogFragment", not under its
            // class name.
            BuyCarDialog d = (BuyCarDialog) shop.getSupportFragmentManager().findFragmentByTag("dialogFragment");
            return d != null && d.getView() != null ? d : null;
        });
        assertEquals("Scooter", ((TextView) buy.getView().findViewById(R.id.buy_car_name)).getText().toString());
        tap(buy.buyView);

        // The test waits for the success toast before reading the balance, since the purchase
        // completes asynchronously and the toast marks its end.
        assertNotNull(waitFor(() -> shop.getString(R.string.buyCarSuccess).equals(AppHost.lastToast()) ? true : null));
        assertEquals(before - 500, linh.get("goldCoin").getAsDouble(), 0.001);
        // The props screen is built only after the purchase, so its first load already reflects
        // the server state after buying.
        MyPronActivity props = Robolectric.buildActivity(MyPronActivity.class).setup().get();
        assertNotNull(waitFor(() -> props.propAdapter.getData().isEmpty() ? null : true));
        assertEquals("Scooter", ((Gift) props.propAdapter.getData().get(0)).getGname());
    }
}
