/*
 * Runs a card binding end to end against the server. The withdrawal screen with no card shows the
 * add-card text, and tapping it starts BindCardActivity with the signed-in mobile number. The form
 * is filled and submitted with the code the server stored for that phone. After the withdrawal
 * screen resumes, the new card is shown, listed first in BindCardDialog, and selectable. The
 * controller is kept so that the withdrawal screen can be paused and resumed after the bind screen
 * finishes.
 */
package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.BankInfo;
import com.live.fox.ui.mine.activity.moneyout.BindCardActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dialog.BindCardDialog;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    /** Linh has no card: she binds one from the withdrawal screen (code from her phone); it shows there and in the card picker, where a tap selects it. */
    @Test
    public void bindingACardMakesItSelectable() throws Exception {
        FoxServer server = AppHost.signIn("0912345678", "123456");
        ActivityController<MoneyOutToCardActivity> controller = Robolectric.buildActivity(MoneyOutToCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyOutToCardActivity.class).putExtra("pageType", 1)).setup();
        MoneyOutToCardActivity toCard = controller.get();
        String addCard = toCard.getString(R.string.add_bank_card);
        assertNotNull(waitFor(() -> addCard.equals(toCard.cardText.getText().toString()) ? true : null));
        tap(toCard.cardText);
        // The card label starts the bind screen, whose intent must carry the signed-in phone
        // number.
        Intent next = shadowOf(toCard).getNextStartedActivity();
        assertEquals("0912345678", next.getStringExtra("mobile"));
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, next).setup().get();
        bind.nameInput.setText("Tran Thi Linh");
        bind.bankInput.setText("ACB");
        bind.cardInput.setText("1234567890123");
        tap(bind.codeButton);
        // The code button makes the server issue a code for the phone; waitFor returns it once the
        // store has it.
        String code = waitFor(() -> server.store().codes.get("0912345678"));
        bind.codeInput.setText(code);
        tap(bind.findViewById(R.id.bind_card_submit));
        // A successful bind finishes the bind screen.
        assertNotNull(waitFor(() -> bind.isFinishing() ? true : null));

        // Pause and resume replay the return from the bind screen, after which the label must
        // start with the bank name ACB.
        controller.pause().resume();
        assertNotNull(waitFor(() -> toCard.cardText.getText().toString().startsWith("ACB") ? true : null));
        tap(toCard.cardText);
        // Waits until the picker dialog exists and its adapter holds at least one card.
        BindCardDialog picker = waitFor(() -> {
            BindCardDialog d = (BindCardDialog) toCard.getSupportFragmentManager().findFragmentByTag("Bank Card Dialog Fragment");
            return d != null && d.bankAdapter != null && !d.bankAdapter.getData().isEmpty() ? d : null;
        });
        assertEquals("1234567890123", ((BankInfo) picker.bankAdapter.getData().get(0)).getCardNo());
        RecyclerView list = picker.getView().findViewById(R.id.bind_card_list);
        // Waits for the first row to be laid out before tapping it.
        waitFor(() -> list.getChildAt(0));
        tap(list.getChildAt(0));
        // The selection is confirmed by the toast_tip_change toast, and the server's bank entry
        // for 100001 must hold the bound card number.
        assertNotNull(waitFor(() -> toCard.getString(R.string.toast_tip_change).equals(AppHost.lastToast()) ? true : null));
        JsonObject linh = server.store().users.get(100001L);
        assertEquals("1234567890123", linh.getAsJsonObject("bank").get("cardNo").getAsString());
    }
}
