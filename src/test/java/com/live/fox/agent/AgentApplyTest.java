/*
 * Drives the agent application through its screens: an AgentWorld builds users, signs one in and
 * holds the server whose store the checks read. One path applies with a bound phone, using the SMS
 * code the server stored for that number, and expects agent status and a closed phone screen. The
 * other starts with no phone and goes through the bind prompt, and expects the phone bound but no
 * agent status.
 */
package com.live.fox.agent;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.usdthome.agent.AgentActivity;
import com.live.fox.ui.usdthome.agent.PhoneActivity;
import com.live.fox.ui.usdthome.cp.BindPhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Applying to be an agent from the agent screen's apply page. */
@RunWith(RobolectricTestRunner.class)
public class AgentApplyTest {
    @Test
    public void applyingWithTheSmsCodeMakesTheUserAnAgent() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject user = w.user("0911000001", false, 0);
        w.signIn(user);

        PhoneActivity phone = apply(w);
        // The bound number is shown masked: of 0911000001 the first three and last three digits
        // stay, and the middle four become stars.
        assertEquals("091****001", phone.etMobile.getText().toString());
        AppHost.tap(phone.findViewById(R.id.timebt));
        // The code is read from the server store's codes map, keyed by the number it was sent to,
        // instead of from any message.
        String code = AppHost.waitFor(() -> w.server.store().codes.get("0911000001"));
        phone.etCaptcha.setText(code);
        AppHost.tap(phone.findViewById(R.id.tv_phone_submit));
        // Reads the same user object after the submit, so the check relies on the server updating
        // it; here a proxyStatus of 1 is what marks an agent.
        assertTrue(AppHost.waitFor(() -> user.get("proxyStatus").getAsInt() == 1));
        assertTrue(AppHost.waitFor(phone::isFinishing));
    }

    @Test
    public void applyingWithoutAPhoneAsksToBindOneFirst() throws Exception {
        AgentWorld w = new AgentWorld();
        JsonObject user = w.user("", false, 0);
        w.signIn(user);

        AgentActivity agent = Robolectric.buildActivity(AgentActivity.class).setup().get();
        AppHost.tap(agent.fragments[0].getView().findViewById(R.id.bt_frag1_shenqing));
        // Yields the dialog only once the latest one is a BindPhoneDialog that is showing, and
        // null before that, so the wait goes on.
        Dialog dialog = AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(dialog);
        AppHost.tap(dialog.findViewById(R.id.bind_phone_confirm));
        PhoneActivity phone = w.open(PhoneActivity.class);
        assertTrue(phone.etMobile.isEnabled());
        phone.etMobile.setText("0911000002");
        AppHost.tap(phone.findViewById(R.id.timebt));
        String code = AppHost.waitFor(() -> w.server.store().codes.get("0911000002"));
        phone.etCaptcha.setText(code);
        AppHost.tap(phone.findViewById(R.id.tv_phone_submit));
        assertTrue(AppHost.waitFor(() -> "0911000002".equals(user.get("phone").getAsString())));
        // Binding the phone alone must not make the user an agent.
        assertFalse(user.get("proxyStatus").getAsInt() == 1);
    }

    /** From the rules page, its apply button turns to the apply page, whose apply opens the application for the bound phone. */
    private static PhoneActivity apply(AgentWorld w) throws Exception {
        AgentActivity agent = Robolectric.buildActivity(AgentActivity.class).setup().get();
        agent.tabLayout.selectTab(agent.tabLayout.getTabAt(1));
        AppHost.idle(1);
        AppHost.tap(agent.fragments[1].getView().findViewById(R.id.agent_apply));
        AppHost.idle(1);
        // The rules page's apply button must have switched back to the first fragment, the apply
        // page.
        assertTrue(agent.fragments[0].isVisible() && !agent.fragments[1].isVisible());
        AppHost.tap(agent.fragments[0].getView().findViewById(R.id.bt_frag1_shenqing));
        return w.open(PhoneActivity.class);
    }
}
