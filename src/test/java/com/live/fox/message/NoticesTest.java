/*
 * Checks two screens reached from the message list: official notices and system letters. A
 * recharge order is placed first through the API, so the server has a system letter to list. The
 * main screen is then started so the notices are fetched and cached under the sysnotice
 * preferences.
 */
package com.live.fox.message;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.live.LiveSession;
import com.live.fox.ui.honelive.GfNoticeActivity;
import com.live.fox.ui.honelive.SysNoticeActivity;
import com.live.fox.ui.mine.activity.MessageActivity;
import com.live.fox.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void officialNoticesAndSystemLettersListWhatTheServerHolds() throws Exception {
        AppHost.signIn("0987654321", "hoa888");
        JsonObject deposit = new JsonObject();
        deposit.addProperty("rechargeMoney", 50);
        AppHost.call("/order/pay/config/bankOrder", deposit, AppHost.token("0987654321", "hoa888"));
        AppHost.startMain();
        // Waits until the cached notice data holds the welcome text before the message list is
        // opened.
        assertNotNull(AppHost.waitFor(50, () -> SpUtils.getInstance("sysnotice").getString("data").contains("Welcome") ? true : null));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        AppHost.tap(messages.findViewById(R.id.layout_gf_notice));
        // next picks this screen's Intent out of any other started Intents queued before it.
        GfNoticeActivity official = Robolectric.buildActivity(GfNoticeActivity.class, next(GfNoticeActivity.class)).setup().get();
        assertEquals("Welcome to the live app. Be kind in the rooms.", text(official.recyclerView, 0));

        AppHost.tap(messages.findViewById(R.id.layout_sys_notice));
        SysNoticeActivity system = Robolectric.buildActivity(SysNoticeActivity.class, next(SysNoticeActivity.class)).setup().get();
        assertNotNull(AppHost.waitFor(50, () -> system.adapter.getData().isEmpty() ? null : true));
        // The 50 recharged above shows as 50.0 in the letter's text.
        assertEquals("recharge 50.0 is done", text(system.recyclerView, 0));
    }

    /**
     * Drains started Intents in order until one names the screen. If the queue runs out first, the
     * assertion fails with the screen's name.
     */
    private static Intent next(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        assertNotNull(screen.getName(), intent);
        return intent;
    }

    /**
     * Lays the list out at 1080×1920 so the row exists, then reads its tv_text.
     */
    private static String text(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_text)).getText().toString();
    }
}
