package com.live.fox.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.databinding.ActivityYongjinNewBbBinding;
import com.live.fox.ui.usdthome.agent.UserAgentActivity;
import com.live.fox.ui.usdthome.agent.YongjinBbNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.kotlin.code.viewmodel.uimodel.YJBBItemModel;

/** The agent hub's monthly commission report, computed by the server's rules from what the members lose. */
@RunWith(RobolectricTestRunner.class)
public class CommissionReportTest {
    @Test
    public void theMonthSumsTheMembersAndTheSubAgentsMembersLosses() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0933000001", true, 0);
        JsonObject subAgent = w.user("0933000002", true, agent.get("uid").getAsLong());
        JsonObject subMember = w.user("", false, subAgent.get("uid").getAsLong());
        JsonObject tooDeep = w.user("", false, subMember.get("uid").getAsLong());
        w.depositsAndLoses(subAgent, 1000, 500);
        w.depositsAndLoses(subMember, 300, 300);
        w.depositsAndLoses(tooDeep, 5000, 5000);
        w.signIn(agent);

        UserAgentActivity hub = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        hub.findViewById(R.id.agent_report).performClick();
        YongjinBbNewActivity report = w.open(YongjinBbNewActivity.class);
        ActivityYongjinNewBbBinding binding = (ActivityYongjinNewBbBinding) report.getBinding();
        List<YJBBItemModel> rows = AgentWorld.waitFor(() -> binding.getViewModel().getBindBbData().getValue());
        Map<String, String> shown = new HashMap<>();
        for (YJBBItemModel row : rows) shown.put(row.getLeftTitle(), row.getRightValue());

        // Losses 800 on deposits 1300 (2% base fee 26): 774 at tier 1 (one active member or more) of 10%.
        assertEquals("800.00", shown.get(report.getString(R.string.yjjsy)));
        assertEquals("2", shown.get(report.getString(R.string.yjhrhy)));
        assertEquals("1,300.00", shown.get(report.getString(R.string.yjhyzck)));
        assertEquals("774.00", shown.get(report.getString(R.string.yjczzsy)));
        assertEquals("77.40", shown.get(report.getString(R.string.yjyj)));
    }
}
