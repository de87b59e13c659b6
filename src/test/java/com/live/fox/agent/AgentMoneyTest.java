/*
 * Seeds an agent with a bank card and a cash password, plus a member whose deposits and losses
 * earn the agent a commission. It then drives the hub: it exchanges part of the commission for
 * gold and withdraws part to the card, and after each it checks the records screen and the
 * commission the hub shows. A second case asks for more than the commission and expects a toast
 * and no dialog. The hub is reopened for each check, so its figure is fetched afresh.
 */
package com.live.fox.agent;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.databinding.FragAgentWithdrawListBinding;
import com.live.fox.ui.usdthome.agent.AgentWithdrawActivity;
import com.live.fox.ui.usdthome.agent.ProxyExchangeActivity;
import com.live.fox.ui.usdthome.agent.UserAgentActivity;
import com.live.fox.ui.usdthome.cp.BindPhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import live.kotlin.code.ui.wallet.WithdrawalRecord;

/** The agent hub's commission: exchanged for gold and withdrawn to the card, each lowering it and listed in its records. */
@RunWith(RobolectricTestRunner.class)
public class AgentMoneyTest {
    @Test
    public void anExchangeAndAWithdrawalLowerTheCommissionAndAreRecorded() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0944000001", true, 0);
        // A bank card on the agent's user object, so the withdrawal screen has a card number to
        // show before its submit is tapped.
        JsonObject bank = new JsonObject();
        bank.addProperty("cardId", 1);
        bank.addProperty("cardNo", "9704000033334444");
        bank.addProperty("bankName", "Vietcombank");
        bank.addProperty("trueName", "Agent");
        bank.addProperty("mobile", "0944000001");
        agent.add("bank", bank);
        // The same password is typed on the withdrawal screen below.
        agent.addProperty("cashPassword", "246810");
        JsonObject member = w.user("", false, agent.get("uid").getAsLong());
        w.depositsAndLoses(member, 1000, 500); // commission 48.00: (500 - 2% of 1000) at 10%
        w.signIn(agent);

        UserAgentActivity hub = hub(w, "48.00");
        AppHost.tap(hub.findViewById(R.id.agent_exchange));
        ProxyExchangeActivity exchange = w.open(ProxyExchangeActivity.class);
        ((EditText) exchange.findViewById(R.id.et_dlduihuan)).setText("20");
        AppHost.tap(exchange.findViewById(R.id.bt_dlduihuan));
        // The exchange's confirm prompt is a BindPhoneDialog; the lambda yields null until it is
        // the latest dialog.
        Dialog confirm = AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog ? ShadowDialog.getLatestDialog() : null);
        AppHost.tap(confirm.findViewById(R.id.bind_phone_confirm));
        assertRecorded(w.open(WithdrawalRecord.class), "20.00");
        // The 20 exchanged reaches the agent's goldCoin.
        assertEquals(20.0, agent.get("goldCoin").getAsDouble(), 0.001);

        // 48.00 less the 20 exchanged leaves 28.00.
        hub = hub(w, "28.00");
        AppHost.tap(hub.findViewById(R.id.agent_withdraw));
        AgentWithdrawActivity withdraw = w.open(AgentWithdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("25");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_pass)).setText("246810");
        // Waits until the card number shows and no fragment is attached yet, so the first fragment
        // found after submit is the confirmation.
        assertTrue(AppHost.waitFor(() -> withdraw.findViewById(R.id.tv_withdraw_card_no).isShown()
                && withdraw.getSupportFragmentManager().getFragments().isEmpty()));
        AppHost.tap(withdraw.findViewById(R.id.submit));
        Fragment sure = AppHost.waitFor(() -> withdraw.getSupportFragmentManager().getFragments().isEmpty()
                ? null : withdraw.getSupportFragmentManager().getFragments().get(0));
        assertNotNull(sure);
        Thread.sleep(600); // the dialog takes one tap a half second after the hub's
        AppHost.tap(sure.getView().findViewById(R.id.tv_sure));
        assertRecorded(w.open(WithdrawalRecord.class), "25.00");
        // 28.00 less the 25 withdrawn leaves 3.00.
        hub(w, "3.00");
    }

    @Test
    public void anExchangeOverTheCommissionIsRefused() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0944000002", true, 0);
        w.depositsAndLoses(w.user("", false, agent.get("uid").getAsLong()), 1000, 500);
        w.signIn(agent);

        AppHost.tap(hub(w, "48.00").findViewById(R.id.agent_exchange));
        ProxyExchangeActivity exchange = w.open(ProxyExchangeActivity.class);
        ((EditText) exchange.findViewById(R.id.et_dlduihuan)).setText("48.01");
        AppHost.tap(exchange.findViewById(R.id.bt_dlduihuan));
        // The toast uses a custom view, so its text is read from that view's t_text.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.t_text);
        assertEquals(exchange.getString(R.string.duihuangBigger), tip.getText().toString());
        // No dialog at all, or none still showing, means the exchange never reached its confirm
        // step.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the hub and waits for the commission it shows. */
    private static UserAgentActivity hub(AgentWorld w, String commission) throws Exception {
        UserAgentActivity hub = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        // Compares the shown text with the exact string, so the commission must appear with two
        // decimals.
        assertTrue(AppHost.waitFor(() -> hub.totalCommissionText.getText().toString().equals(commission)));
        return hub;
    }

    /** The records screen lists the one just made, as a row showing its amount. */
    private static void assertRecorded(WithdrawalRecord records, String amount) throws Exception {
        FragAgentWithdrawListBinding binding = (FragAgentWithdrawListBinding) records.getBinding();
        // First waits for the view model's record list to hold one entry, then for the list to
        // show one row with the amount.
        assertTrue(AppHost.waitFor(() -> binding.getViewModel().getBindRecordData().getValue() != null
                && binding.getViewModel().getBindRecordData().getValue().size() == 1));
        assertTrue(AppHost.waitFor(() -> binding.refreshRecyclerView.getChildCount() == 1
                && AppHost.texts(binding.refreshRecyclerView).contains(amount)));
    }
}
