/*
 * Checks the hub's sub-agent list and sub-agent report screens against the test server. The first
 * test builds twelve direct members under the signed-in agent, one of them backdated, plus two
 * members under the first. It reads the list adapter after paging, after filtering through the
 * slide-out panel by id and then by start date, and after tapping a row into the second-level
 * list. The second test gives one of two sub-agents a losing member and compares the report rows
 * and the agent's share line before and after an id filter.
 */
package com.live.fox.agent;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.usdthome.agent.UserAgentActivity;
import com.live.fox.ui.usdthome.agent.XiajiDailiActivity;
import com.live.fox.ui.usdthome.agent.XiajiDailiBaobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The agent hub's sub-agent list: ten a page, filtered by id and by joining date; a row opens its own members; the sub-agents' commission report, filtered by id. */
@RunWith(RobolectricTestRunner.class)
public class SubAgentListTest {
    @Test
    public void theListPagesAndFiltersByIdAndDate() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0922000001", true, 0);
        long parent = agent.get("uid").getAsLong();
        JsonObject first = w.user("", false, parent), recent = first;
        // Ten more direct members are made; recent ends up as the last of them.
        for (int i = 0; i < 10; i++) recent = w.user("", false, parent);
        // Only first has members of its own, two of them.
        w.user("", false, first.get("uid").getAsLong());
        w.user("", false, first.get("uid").getAsLong());
        // This twelfth direct member is backdated by changing the stored object itself. 30 days is
        // 2,592,000,000 ms, above the int limit of 2,147,483,647, hence the long 30L.
        w.user("", false, parent).addProperty("createTime", System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        w.signIn(agent);

        UserAgentActivity hub = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        AppHost.tap(hub.findViewById(R.id.agent_below));
        XiajiDailiActivity list = w.open(XiajiDailiActivity.class);
        // A page holds ten of the twelve, while the count line already gives the full total.
        assertTrue(AppHost.waitFor(() -> list.listOneAdapter.getData().size() == 10));
        assertTrue(list.dailiCountText.getText().toString().endsWith(": 12"));
        // Pulling up loads the next page, which brings in the last two.
        AppHost.pull(list.refreshOneLayout, true);
        assertTrue(AppHost.waitFor(() -> list.listOneAdapter.getData().size() == 12));

        // By id, joined today (the panel's dates start at today).
        AppHost.tap(list.rightNeiImage);
        list.userIdInput.setText(recent.get("uid").getAsString());
        AppHost.tap(list.submitButton);
        // recent joined today, inside the panel's default dates, so exactly one row comes back.
        assertTrue(AppHost.waitFor(() -> list.listOneAdapter.getData().size() == 1));
        assertEquals(recent.get("uid").getAsString(), list.listOneAdapter.getData().get(0).belowUid);

        // By date: from two months ago, which takes in the member who joined a month ago.
        AppHost.tap(list.rightNeiImage);
        // The id is cleared so that only the date bounds filter.
        list.userIdInput.setText("");
        AppHost.tap(list.startDateLayout);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -60);
        ((DatePicker) list.startTimeFrame.findViewById(R.id.date_wheel))
                .updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        AppHost.tap(list.submitButton);
        // The backdated member, 30 days old, falls inside the 60-day range, so all twelve come
        // back.
        assertTrue(AppHost.waitFor(() -> list.dailiCountText.getText().toString().endsWith(": 12")));

        // A row opens the second level: that member's own members.
        list.listOneRecycler.measure(0, 0);
        // Under Robolectric the list has no child views until it is measured and laid out; 1000 by
        // 2000 pixels gives room for the top rows.
        list.listOneRecycler.layout(0, 0, 1000, 2000);
        AppHost.tap(list.listOneRecycler.getChildAt(0));
        // Two results hold only if the tapped top row is first, the one member with members under
        // it.
        assertTrue(AppHost.waitFor(() -> list.listTwoAdapter.getData().size() == 2));
        assertTrue(list.secondDailiCountText.getText().toString().endsWith(": 2"));
    }

    @Test
    public void theReportGivesEachSubAgentsCommissionAndTheAgentsShare() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0922000002", true, 0);
        long parent = agent.get("uid").getAsLong();
        JsonObject earning = w.user("0922000003", true, parent), idle = w.user("0922000004", true, parent);
        w.depositsAndLoses(w.user("", false, earning.get("uid").getAsLong()), 1000, 500); // commission 48.00
        w.signIn(agent);

        AppHost.tap(Robolectric.buildActivity(UserAgentActivity.class).setup().get().findViewById(R.id.agent_below_report));
        XiajiDailiBaobActivity report = w.open(XiajiDailiBaobActivity.class);
        // Both sub-agents are listed, the idle one included. 2.40 is 5% of the single commission
        // of 48.00, which is 500 lost less the 2% base fee of 20, taken at 10%.
        assertTrue(AppHost.waitFor(() -> report.reportAdapter.getData().size() == 2));
        // The agent's share is 5% of its sub-agents' commission.
        assertEquals(report.getString(R.string.zongyongjinfenhceng) + "2.40", report.totalFeeView.getText().toString());

        report.userIdInput.setText(idle.get("uid").getAsString());
        AppHost.tap(report.submitButton);
        // Here belowUid is compared as a long, unlike the list adapter's string belowUid in the
        // first test.
        assertTrue(AppHost.waitFor(() -> report.reportAdapter.getData().size() == 1
                && report.reportAdapter.getData().get(0).belowUid == idle.get("uid").getAsLong()));
        // idle has no members with records, so the share line drops to 0.00.
        assertEquals(report.getString(R.string.zongyongjinfenhceng) + "0.00", report.totalFeeView.getText().toString());
    }
}
