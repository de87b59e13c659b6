package com.live.fox.agent;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.LoginModeSelActivity;
import com.live.fox.R;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.usdthome.agent.QvkuanRecordActivity;
import com.live.fox.ui.usdthome.agent.UserAgentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The agent hub's records menu: the server's exchanges of the commission, all of them or one status a tab. */
@RunWith(RobolectricTestRunner.class)
public class AgentRecordsTest {
    @Test
    public void theExchangeRecordShowsTheServersExchangesByStatusAndPage() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0966000001", true, 0);
        w.signIn(agent);
        order(w, agent, 1, 12.5, 1);
        order(w, agent, 2, 30, 0);
        order(w, agent, 1, 40, 2);

        UserAgentActivity hub = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        AppHost.tap(hub.findViewById(R.id.agent_records));
        Thread.sleep(600); // the hub takes one tap every half second
        AppHost.tap(hub.recordsPopup.getContentView().findViewById(R.id.agent_records_exchange));
        QvkuanRecordActivity records = w.open(QvkuanRecordActivity.class);
        assertEquals(records.getString(R.string.duihuanjilu), records.titleText.getText().toString());
        assertTrue(AppHost.waitFor(() -> amounts(records.rcl_qvkuan_record).equals(Arrays.asList("40.00", "12.50"))));

        AppHost.tap(records.llQkrecord4);
        assertTrue(AppHost.waitFor(() -> amounts(records.rcl_qvkuan_record).equals(Arrays.asList("40.00"))));

        // Pages of 20: a pull past the end of the list loads the next one.
        for (int i = 0; i < 24; i++) order(w, agent, 1, 1 + i, 1);
        AppHost.tap(records.llQkrecord1);
        assertTrue(AppHost.waitFor(() -> records.records.getBindRecordData().getValue().size() == 20));
        AppHost.pull(records.refresh_qkrecord, true);
        assertTrue(AppHost.waitFor(() -> records.records.getBindRecordData().getValue().size() == 26));
    }

    /** The records' view model meets the server's lost-login code: the app logs out and asks for a login. */
    @Test
    public void aLostLoginOnTheRecordsLogsTheUserOut() throws Exception {
        AgentWorld w = new AgentWorld();
        w.signIn(w.user("0966000002", true, 0));
        UserAgentActivity hub = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        AppHost.tap(hub.findViewById(R.id.agent_records));
        Thread.sleep(600); // the hub takes one tap every half second
        AppHost.tap(hub.recordsPopup.getContentView().findViewById(R.id.agent_records_exchange));
        QvkuanRecordActivity records = w.open(QvkuanRecordActivity.class);
        synchronized (w.server.store()) {
            w.server.store().tokens.clear();
        }
        AppHost.tap(records.llQkrecord4);
        assertTrue(AppHost.waitFor(() -> !UserManager.isLogin()));
        w.open(LoginModeSelActivity.class);
    }

    /** A commission order the server holds (withdrawType 1: to gold, 2: to the card). */
    private static void order(AgentWorld w, JsonObject agent, int withdrawType, double money, int status) {
        JsonObject o = new JsonObject();
        o.add("uid", agent.get("uid"));
        o.addProperty("kind", "proxyWithdraw");
        o.addProperty("withdrawType", withdrawType);
        o.addProperty("goldCoin", money);
        o.addProperty("money", money);
        o.addProperty("status", status);
        o.addProperty("createTime", System.currentTimeMillis());
        w.server.store().orders.add(0, o);
    }

    /** The amounts the list shows, top to bottom. */
    private static List<String> amounts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_withdraw_amount)).getText().toString());
        }
        return out;
    }
}
