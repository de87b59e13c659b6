/*
 * Puts one Big bet in the shared BetSlip, shows FCartDialogFragment for a jsks game, and taps the
 * first cart row's amount to open BetInputDialogFragment. Amounts just outside 10 to 20000 are
 * submitted and must leave the editor open with the range toast. 500 must close it, set the bet's
 * betMoney and show in the row.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.data.entity.LotteryBetEntity;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.data.entity.response.MinuteTabItem;
import com.live.fox.ui.dialog.lottery.FCartDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.BetInputDialogFragment;
import app.gift.BetSlip;

@RunWith(RobolectricTestRunner.class)
public class BetInputDialogFragmentTest {

    /** In the bet cart a row's amount opens the amount editor: 9 and 20001 are refused with the range, 500 is taken. */
    @Test
    public void theBetAmountMustLieBetween10And20000() throws Exception {
        AppHost.signIn("0912345678", "123456");
        MinuteTabItem big = new MinuteTabItem();
        big.setId("101");
        big.setTitle("Big");
        big.setOdds("1.98");
        big.type = "dx";
        big.type_text_show = "Sum";
        // BetSlip's holder is one shared instance; clearing it first keeps picks from other tests
        // out of the cart, so row 0 is Big.
        BetSlip.BetSlipHolder.instance.selected.clear();
        BetSlip.BetSlipHolder.instance.add(big);
        LotteryBetEntity entity = new LotteryBetEntity();
        // Only the game's name is filled, parsed from JSON into LiveGame.
        entity.setChips(new Gson().fromJson("{\"name\":\"jsks\"}", LiveGame.class));
        entity.setTimes(1);
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FCartDialogFragment cart = FCartDialogFragment.newInstance(entity);
        cart.show(room.getSupportFragmentManager(), "ConfirmBetListDialogFragment");
        RecyclerView rows = waitFor(() -> cart.getView().findViewById(R.id.cart_list));
        assertNotNull(waitFor(() -> rows.getChildAt(0)));
        tap(rows.getChildAt(0).findViewById(R.id.rrl));
        BetInputDialogFragment input = waitFor(() -> {
            BetInputDialogFragment d = (BetInputDialogFragment) cart.getChildFragmentManager().findFragmentByTag("change bet dialog");
            return d != null && d.inputEdit != null ? d : null;
        });
        String range = room.getString(R.string.betRange);
        // 9 is one below the minimum and 20001 one above the maximum.
        for (String refused : new String[]{"9", "20001"}) {
            input.inputEdit.setText(refused);
            tap(input.getView().findViewById(R.id.rtvInputOk));
            assertEquals(range, AppHost.lastToast());
            // A refused amount leaves the editor attached.
            assertTrue(input.isAdded());
        }
        input.inputEdit.setText("500");
        tap(input.getView().findViewById(R.id.rtvInputOk));
        assertNotNull(waitFor(() -> input.isAdded() ? null : true));
        // The editor writes the amount onto the same item held in the slip.
        assertEquals("500", big.betMoney);
        // startsWith allows for any text shown after the amount.
        assertNotNull(waitFor(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.cart_money)).getText().toString().startsWith("500") ? true : null));
    }
}
