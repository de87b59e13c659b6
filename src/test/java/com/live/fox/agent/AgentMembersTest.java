/*
 * Seeds an agent, one direct member and that member's own member, gives the direct member a 300
 * deposit and signs the agent in. It then walks from the hub to the members list, one member's
 * detail and deposits, and the month report. Every screen loads from the server, so each check
 * first waits for its adapter's data.
 */
package com.live.fox.agent;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.usdthome.agent.HuiyuanBaobiaoActivity;
import com.live.fox.ui.usdthome.agent.HuiyuanDetailActivity;
import com.live.fox.ui.usdthome.agent.HyCkRecordActivity;
import com.live.fox.ui.usdthome.agent.MyHuiyuanActivity;
import com.live.fox.ui.usdthome.agent.UserAgentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agent hub's member screens: the members, one member's detail and deposits, the members' month report. */
@RunWith(RobolectricTestRunner.class)
public class AgentMembersTest {
    @Test
    public void theHubShowsTheMembersTheirDetailAndDeposits() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0900000001", true, 0);
        JsonObject member = w.user("0900000002", false, agent.get("uid").getAsLong());
        w.user("0900000003", false, member.get("uid").getAsLong()); // a member's member is not the agent's
        w.signIn(agent);
        w.deposit(member, 300);

        UserAgentActivity hub = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        AppHost.tap(hub.findViewById(R.id.agent_members));
        MyHuiyuanActivity members = w.open(MyHuiyuanActivity.class);
        // Exactly one row, so only the direct member is listed.
        assertTrue(AppHost.waitFor(() -> members.listAdapter.getData().size() == 1));
        RecyclerView list = members.findViewById(R.id.rcl_myhuiyuan);
        // A RecyclerView adds its child rows only when laid out, so it is measured and laid out by
        // hand before getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(member.get("uid").getAsString(), ((TextView) list.getChildAt(0).findViewById(R.id.hy_item_1)).getText().toString());

        AppHost.tap(list.getChildAt(0));
        HuiyuanDetailActivity detail = w.open(HuiyuanDetailActivity.class);
        assertTrue(AppHost.waitFor(() -> detail.nicknameText.getText().length() > 0));
        assertEquals(member.get("nickname").getAsString(), detail.nicknameText.getText().toString());
        // The 300 deposit, shown with two decimals.
        assertEquals("300.00", detail.rechargeAmountText.getText().toString());

        AppHost.tap(detail.findViewById(R.id.hy_detail_deposits));
        HyCkRecordActivity deposits = w.open(HyCkRecordActivity.class);
        assertTrue(AppHost.waitFor(() -> deposits.recordAdapter.getData().size() == 1));

        // The hub stays open under the later screens, so its report button can still be tapped.
        AppHost.tap(hub.findViewById(R.id.agent_member_report));
        HuiyuanBaobiaoActivity report = w.open(HuiyuanBaobiaoActivity.class);
        assertTrue(AppHost.waitFor(() -> report.adapter.getData().size() == 1));
        // The report's single row carries the same 300.
        assertEquals(300.0, report.adapter.getData().get(0).rechargeAmount, 0.001);
    }
}
