/*
 * Drives the recharge screen under Robolectric against the in-process FoxServer, then checks both
 * the server's stored user and orders and the dialogs the screen shows. Every test signs in first
 * and keeps the returned server for its checks. open() launches the screen through its own start()
 * helper and waits for the bank info to load. bankOrder() fills the bank form, confirms the
 * "recharge dialog" and hands back the "bank dialog" once that dialog has a view.
 */
package com.live.fox.wallet;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.RechargeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.AgentRechargeDialog;
import app.dialog.TipDialog;
import foxserver.FoxServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeNewActivityTest {

    /** A bank transfer of 200 on the first channel: the server records the order and raises the balance; the app says so. */
    @Test
    public void aBankOrderRaisesTheBalanceOnceTheServerConfirmsIt() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        JsonObject lan = server.store().users.get(100002L);
        // The balance is read before the order so the check is a difference: whatever it starts
        // at, it must end exactly 200 higher.
        double before = lan.get("goldCoin").getAsDouble();
        RechargeNewActivity recharge = open().get();
        bankOrder(recharge, "200");

        // Read from the same user object taken from the store before the order, with no second
        // lookup; the 0.001 tolerance absorbs double rounding.
        assertEquals(before + 200, lan.get("goldCoin").getAsDouble(), 0.001);
        // Index 0 is taken as this order, and the account number must be the one bankOrder typed
        // into the form.
        JsonObject order = server.store().orders.get(0);
        assertEquals("recharge", order.get("kind").getAsString());
        assertEquals("123456789", order.get("accountNumber").getAsString());
    }

    /** The "sent" dialog's cancel closes it, and the next transfer is sent and told as the first one. */
    @Test
    public void theSentDialogsCancelClosesItAndASecondOrderGoesThrough() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        RechargeNewActivity recharge = open().get();
        DialogFragment sent = bankOrder(recharge, "200");
        tap(sent.getView().findViewById(R.id.dialog_common_cancel));
        // Passes only once the fragment is no longer added, that is, once the cancel has dismissed
        // it.
        assertTrue(waitFor(() -> !sent.isAdded()));

        bankOrder(recharge, "300");
        // Two stored orders show the second transfer reached the server after the first dialog was
        // cancelled.
        assertEquals(2, server.store().orders.size());
    }

    /** The agent channel: a package's confirmation lists the agents who sell its coins; an agent's WeChat shows its id. */
    @Test
    public void theAgentChannelListsTheAgentsForThePackagesCoins() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        RechargeNewActivity recharge = open().get();
        RecyclerView channels = recharge.findViewById(R.id.recharge_channels);
        // Position 4 of the channel list is the channel under test; waitFor is needed because a
        // view holder only exists after a layout pass.
        tap(waitFor(() -> channels.findViewHolderForAdapterPosition(4)).itemView);
        RecyclerView products = recharge.findViewById(R.id.recharge_products);
        tap(waitFor(() -> products.findViewHolderForAdapterPosition(0)).itemView);
        // This confirmation is a plain dialog rather than a fragment, so it is found through
        // ShadowDialog and its second button is tapped.
        tap(waitFor(() -> (TipDialog) ShadowDialog.getLatestDialog()).btn2);

        AgentRechargeDialog agents = waitFor(() -> (AgentRechargeDialog) recharge.getSupportFragmentManager().findFragmentByTag("agent recharge"));
        View row = waitFor(() -> agents.recyclerView.findViewHolderForAdapterPosition(0)).itemView;
        // AppHost.texts gives the row's texts in order, so the whole label-and-id layout of the
        // first agent is checked in one string.
        assertEquals("[QQ, 20050001, WeChat, hoa_pay]", AppHost.texts(row).toString());
        // The parameters the server received for the agent list must carry the coins of the
        // package tapped at position 0, which ties the agent query to that package.
        assertEquals(500, server.store().received.get("/order/pay/agent/list").getAsJsonObject("params").get("goldCoin").getAsDouble(), 0.001);

        tap(row.findViewById(R.id.ivWechat));
        DialogFragment contact = waitFor(() -> (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("contact agent"));
        assertTrue(AppHost.texts(waitFor(contact::getView)).contains("hoa_pay"));
    }

    /** Turned while the "sent" dialog shows: the re-created dialog, which has none of its texts and buttons, closes. */
    @Test
    public void aTurnedScreenClosesTheDialogItCannotRebuild() throws Exception {
        AppHost.signIn("lan@example.com", "abc123");
        ActivityController<RechargeNewActivity> screen = open();
        bankOrder(screen.get(), "200");
        // Recreating the activity re-creates the dialog fragment that was showing.
        screen.recreate();
        assertTrue(waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("bank dialog") == null));
    }

    private static ActivityController<RechargeNewActivity> open() throws Exception {
        // A bare activity is set up only to call start(), so the intent the shadow captures is the
        // one the app itself builds.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeNewActivity.start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<RechargeNewActivity> screen = Robolectric.buildActivity(RechargeNewActivity.class, intent).setup();
        // waitFor is handed null while bankInfos is empty and true once it has entries, so the
        // screen is returned only after the bank info has arrived.
        assertNotNull(waitFor(() -> screen.get().bankInfos.isEmpty() ? null : true));
        return screen;
    }

    /** Sends a transfer of the amount from the bank form; answers the "sent" dialog it ends in. */
    private static DialogFragment bankOrder(RechargeNewActivity recharge, String amount) throws Exception {
        recharge.amountEdit.setText(amount);
        recharge.nameEdit.setText("Lan");
        recharge.bankNameEdit.setText("ACB");
        recharge.accountNumberEdit.setText("123456789");
        tap(recharge.findViewById(R.id.recharge_submit));
        DialogFragment confirm = waitFor(() -> (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("recharge dialog"));
        // The confirm button is looked up only after the dialog is added and its view exists;
        // before that getView() is null.
        tap(waitFor(() -> confirm.isAdded() ? confirm.getView() : null).findViewById(R.id.dialog_common_confirm));
        DialogFragment sent = waitFor(() -> {
            DialogFragment shown = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("bank dialog");
            // The tag can match before the view is built, so a dialog with a tag but no view
            // counts as not yet shown.
            return shown != null && shown.getView() != null ? shown : null;
        });
        assertNotNull(sent);
        return sent;
    }
}
