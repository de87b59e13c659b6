/*
 * Drives the agent hub's report screen against the test server. AgentWorld seeds a chain of users
 * and their money records and signs the top agent in. The hub's report button then opens
 * YongjinBbNewActivity, and its view model's row list is read as title-to-value pairs. The first
 * test checks which levels of the chain count toward the month, then switches the month through
 * the picker. The second opens the platform-fee and account-adjustment detail screens from their
 * rows. Each test makes its own AgentWorld.
 */
package com.live.fox.agent;

import com.live.fox.AppHost;
import picker.PickerDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.databinding.ActivityYongjinNewBbBinding;
import com.live.fox.ui.usdthome.agent.PingtaiFyActivity;
import com.live.fox.ui.usdthome.agent.UserAgentActivity;
import com.live.fox.ui.usdthome.agent.YongjinBbNewActivity;
import com.live.fox.ui.usdthome.agent.ZhanghuTiaozhengActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.kotlin.code.viewmodel.uimodel.YJBBItemModel;

/** The agent hub's monthly commission report, computed by the server's rules from what the members lose, and its fee and adjustment details. */
@RunWith(RobolectricTestRunner.class)
public class CommissionReportTest {
    @Test
    public void theMonthSumsTheMembersAndTheSubAgentsMembersLosses() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0933000001", true, 0);
        JsonObject subAgent = w.user("0933000002", true, agent.get("uid").getAsLong());
        JsonObject subMember = w.user("", false, subAgent.get("uid").getAsLong());
        // tooDeep sits three levels below the agent. Its 5000 lost on 5000 deposited must stay out
        // of the totals, which would otherwise read 5,800 lost on 6,300 deposited.
        JsonObject tooDeep = w.user("", false, subMember.get("uid").getAsLong());
        w.depositsAndLoses(subAgent, 1000, 500);
        w.depositsAndLoses(subMember, 300, 300);
        w.depositsAndLoses(tooDeep, 5000, 5000);
        w.signIn(agent);

        UserAgentActivity hub = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        AppHost.tap(hub.findViewById(R.id.agent_report));
        // open fails unless the hub's tap started exactly this activity, and it builds the screen
        // from that same intent.
        YongjinBbNewActivity report = w.open(YongjinBbNewActivity.class);
        ActivityYongjinNewBbBinding binding = (ActivityYongjinNewBbBinding) report.getBinding();
        // The rows stand empty until the server's report fills them.
        Map<String, String> shown = AppHost.waitFor(() -> {
            List<YJBBItemModel> rows = binding.getViewModel().getBindBbData().getValue();
            Map<String, String> values = new HashMap<>();
            // Rows are keyed by their left title, which is a localized string, so every lookup
            // below goes through getString rather than fixed text.
            if (rows != null) for (YJBBItemModel row : rows) values.put(row.getLeftTitle(), row.getRightValue());
            String losses = values.get(report.getString(R.string.yjjsy));
            // A null result stands for not ready: only once the losses row holds text is the whole
            // map returned.
            return losses == null || losses.isEmpty() ? null : values;
        });

        // Losses 800 on deposits 1300 (2% base fee 26): 774 at tier 1 (one active member or more) of 10%.
        assertEquals("800.00", shown.get(report.getString(R.string.yjjsy)));
        // Two members count: the sub-agent and the sub-agent's own member, but not the level below
        // that.
        assertEquals("2", shown.get(report.getString(R.string.yjhrhy)));
        assertEquals("1,300.00", shown.get(report.getString(R.string.yjhyzck)));
        assertEquals("774.00", shown.get(report.getString(R.string.yjczzsy)));
        // 77.40 is 10% of 774.00; amounts show with two decimals and comma thousands, as in
        // 1,300.00.
        assertEquals("77.40", shown.get(report.getString(R.string.yjyj)));

        // The month bar's picker turned to last month, when nobody lost anything: its report is asked for and shown.
        AppHost.tap(report.findViewById(R.id.rl_yjbb_time));
        PickerDialog picker = AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickerDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (PickerDialog) ShadowDialog.getLatestDialog() : null);
        // The picker's first column is set by value instead of scrolled; index 1 is the choice the
        // next assertions expect to mean last month.
        picker.firstValue = 1;
        AppHost.tap(picker.findViewById(R.id.picker_submit));
        // YearMonth prints as the year, a dash and a two-digit month, the form the month bar's
        // text is compared with.
        String lastMonth = java.time.YearMonth.now().minusMonths(1).toString();
        assertTrue(AppHost.waitFor(() -> lastMonth.equals(binding.getViewModel().getYjbbChooseText().getValue())));
        // AgentWorld stamps every record and bet with the current time, so last month holds none
        // and the first row falls to 0.00.
        assertTrue(AppHost.waitFor(() -> binding.getViewModel().getBindBbData().getValue().get(0).getRightValue().equals("0.00")));
        // Submitting the picker also closes it.
        assertFalse(picker.isShowing());
    }

    @Test
    public void theFeeAndAdjustmentRowsOpenTheirDetails() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0933000003", true, 0);
        // One direct member, with 1000 deposited and 500 lost.
        w.depositsAndLoses(w.user("", false, agent.get("uid").getAsLong()), 1000, 500);
        w.signIn(agent);

        AppHost.tap(Robolectric.buildActivity(UserAgentActivity.class).setup().get().findViewById(R.id.agent_report));
        YongjinBbNewActivity report = w.open(YongjinBbNewActivity.class);
        ActivityYongjinNewBbBinding binding = (ActivityYongjinNewBbBinding) report.getBinding();
        AppHost.waitFor(() -> binding.getViewModel().getBindBbData().getValue());
        tapRow(binding, report.getString(R.string.yjptfy));
        PingtaiFyActivity fees = w.open(PingtaiFyActivity.class);
        // The base fee, 2% of the deposits, is the whole platform fee.
        assertEquals("20.00", fees.tvPingtaiYongjjcfy.getText().toString());
        assertEquals("20.00", fees.tvPingtaiPtfy.getText().toString());
        // The losses, 500, show on the fee page as well.
        assertEquals("500.00", fees.tvMetJinzhuC2.getText().toString());

        tapRow(binding, report.getString(R.string.yjzhtz));
        ZhanghuTiaozhengActivity adjustment = w.open(ZhanghuTiaozhengActivity.class);
        // AgentWorld records no adjustments, so the amount reads 0.00 and the remark is empty.
        assertEquals("0.00", adjustment.adjustmentView.getText().toString());
        assertEquals("", adjustment.remarkView.getText().toString());
    }

    /** Scrolls the report to the row with the title and taps it. */
    private static void tapRow(ActivityYongjinNewBbBinding binding, String title) {
        List<YJBBItemModel> rows = binding.getViewModel().getBindBbData().getValue();
        int i = 0;
        while (!rows.get(i).getLeftTitle().equals(title)) i++;
        binding.rvYjbb.scrollToPosition(i);
        // Scrolling and then draining the main looper lays the row out.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // tap would then throw.
        ShadowLooper.idleMainLooper();
        AppHost.tap(binding.rvYjbb.findViewHolderForAdapterPosition(i).itemView);
    }
}
