package com.live.fox.agent;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.usdthome.agent.CenteredContentDialog;
import com.live.fox.ui.usdthome.agent.TuiGuangToolActivity;
import com.live.fox.ui.usdthome.agent.UserAgentActivity;
import com.live.fox.ui.usdthome.agent.YjRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The agent hub's tools: the commission rules and the promotion links with their QR code (saved to the gallery), as the server gives them. */
@RunWith(RobolectricTestRunner.class)
public class AgentToolsTest {
    @Test
    public void theRulesScreenShowsTheServersTiersAndFees() throws Exception {
        AgentWorld w = new AgentWorld();
        w.signIn(w.user("0955000001", true, 0));

        AppHost.tap(Robolectric.buildActivity(UserAgentActivity.class).setup().get().findViewById(R.id.agent_rules));
        YjRuleActivity rules = w.open(YjRuleActivity.class);
        assertTrue(AppHost.waitFor(() -> rules.yiRuleAdapter.getData().size() == 3));
        assertEquals(rules.getString(R.string.tongjinrulea1) + "100", rules.tv_dlrule_hynum.getText().toString());
        // The parent's 5% and the grandparent's 2% of a 10,000 commission.
        String payout = rules.tv_dlrule_desxia3.getText().toString();
        assertTrue(payout, payout.contains(String.format(rules.getString(R.string.newdes7), 5, "%", "500")));
        assertTrue(payout, payout.contains(String.format(rules.getString(R.string.newdes9), 2, "%", "200")));
    }

    @Test
    public void thePromotionToolsShowCopyEncodeAndSaveTheAgentsLink() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0955000002", true, 0);
        w.signIn(agent);
        String link = w.server.baseUrl() + "/share?puid=" + agent.get("uid").getAsLong();

        AppHost.tap(Robolectric.buildActivity(UserAgentActivity.class).setup().get().findViewById(R.id.agent_promote));
        TuiGuangToolActivity tools = w.open(TuiGuangToolActivity.class);
        assertTrue(AppHost.waitFor(() -> tools.tvTgAppurl.getText().toString().equals(link)));
        AppHost.tap(tools.ivTgAppfuzhi);
        ClipboardManager clipboard = (ClipboardManager) tools.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());

        AppHost.tap(tools.ivTgAppxiazai);
        CenteredContentDialog qr = (CenteredContentDialog) ShadowDialog.getLatestDialog();
        ImageView code = qr.contentView.findViewById(R.id.iv_tg_erweima);
        assertNotNull(AppHost.waitFor(code::getDrawable));
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        AppHost.tap(qr.contentView.findViewById(R.id.bt_tg_download));
        assertTrue(AppHost.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals(tools.getString(R.string.ewmSave));
        }));
        assertEquals(1, camera.list().length);
    }
}
