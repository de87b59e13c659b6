/*
 * Signs in an agent and opens two tools from the hub. The rules screen gets figures set in the
 * store's seed commissionRules, and its texts must show each one. The promotion screen must show
 * the link built from the server URL and the agent's uid and copy it to the clipboard. It must
 * also draw its QR code in a dialog and save one picture to DCIM/Camera under external storage.
 */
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
        // The server's figures, set apart from the seed's so that each one shown is known to be the server's.
        JsonObject config = w.server.store().seed.getAsJsonObject("commissionRules");
        config.addProperty("activeRecharge", 250);
        config.addProperty("baseFeePercent", 4);
        config.addProperty("serviceFeePercent", 1.5);
        config.addProperty("parentFeePercent", 6);
        config.addProperty("grandFeePercent", 3);

        AppHost.tap(Robolectric.buildActivity(UserAgentActivity.class).setup().get().findViewById(R.id.agent_rules));
        YjRuleActivity rules = w.open(YjRuleActivity.class);
        // Three tiers in the rules list.
        assertTrue(AppHost.waitFor(() -> rules.yiRuleAdapter.getData().size() == 3));
        // The active-recharge label is followed by 250, unformatted.
        assertEquals(rules.getString(R.string.tongjinrulea1) + "250", rules.tv_dlrule_hynum.getText().toString());
        String fees = rules.tv_dlrule_des1.getText().toString();
        // Fees show with two decimals: 4 as 4.00% and 1.5 as 1.50%.
        assertTrue(fees, fees.contains("4.00%") && fees.contains("1.50%"));
        String shares = rules.tv_dlrule_desxia2.getText().toString();
        // The parent and grandparent shares show as whole percents.
        assertTrue(shares, shares.contains("6%") && shares.contains("3%"));
        // The parent's 6% and the grandparent's 3% of a 10,000 commission, then their sum.
        String[] payout = rules.tv_dlrule_desxia3.getText().toString().trim().split("\n");
        // The text is trimmed and split on newlines: the third line holds the parent's 600 and the
        // fifth the grandparent's 300.
        assertTrue(payout[2], payout[2].contains("6%") && payout[2].endsWith(" 600"));
        assertTrue(payout[4], payout[4].contains("3%") && payout[4].endsWith(" 300"));
        // The sixth line names both shares and ends with 900.
        assertTrue(payout[5], payout[5].contains("600") && payout[5].contains("300") && payout[5].endsWith("900"));
    }

    @Test
    public void thePromotionToolsShowCopyEncodeAndSaveTheAgentsLink() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject agent = w.user("0955000002", true, 0);
        w.signIn(agent);
        String link = w.server.baseUrl() + "/share?puid=" + agent.get("uid").getAsLong();

        AppHost.tap(Robolectric.buildActivity(UserAgentActivity.class).setup().get().findViewById(R.id.agent_promote));
        TuiGuangToolActivity tools = w.open(TuiGuangToolActivity.class);
        // Waits until the link shown matches the one built above.
        assertTrue(AppHost.waitFor(() -> tools.tvTgAppurl.getText().toString().equals(link)));
        AppHost.tap(tools.ivTgAppfuzhi);
        ClipboardManager clipboard = (ClipboardManager) tools.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());

        AppHost.tap(tools.ivTgAppxiazai);
        // The QR code opens in the latest dialog; its image is set later, so the drawable is
        // awaited.
        CenteredContentDialog qr = (CenteredContentDialog) ShadowDialog.getLatestDialog();
        ImageView code = qr.contentView.findViewById(R.id.iv_tg_erweima);
        assertNotNull(AppHost.waitFor(code::getDrawable));
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The folder is made first so the saved files can be counted; mkdirs gives false when the
        // folder already exists, hence the isDirectory check.
        assertTrue(camera.mkdirs() || camera.isDirectory());
        AppHost.tap(qr.contentView.findViewById(R.id.bt_tg_download));
        assertTrue(AppHost.waitFor(() -> {
            // Each poll runs the main looper over a second of its clock, so delayed work behind
            // the save can run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals(tools.getString(R.string.ewmSave));
        }));
        // Exactly one file saved.
        assertEquals(1, camera.list().length);
    }
}
