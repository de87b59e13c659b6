/*
 * Tests the anchor records screen in two ways: the earnings tab sums the server's live sessions
 * for a date range and refuses ranges over 30 days, and the anchor tab searches by nickname and
 * opens an anchor's records. Both tests sign in as the seeded anchor and open AncListActivity with
 * uid 200001. They then reach into its fragments array, index 1 for earnings and 0 for the anchor
 * list. Each test polls the adapters until the server's answer has arrived.
 */
package com.live.fox.live;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.AnchorLiveBean;
import com.live.fox.ui.mine.activity.ZblbActivity;
import com.live.fox.ui.mine.activity.AncListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.liverecord.AnchorLiveFragment;
import app.liverecord.EarningsRecordFragment;

@RunWith(RobolectricTestRunner.class)
public class EarningsRecordTest {

    /** Mai's seeded live on 1 January 2025: 120 minutes, 300 in gifts, 120 in lottery statements. */
    @Test
    public void theRecordForARangeSumsTheServersSessionsAndOver30DaysIsRefused() throws Exception {
        AppHost.signIn("0933333333", "mai123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AncListActivity.class).putExtra("uid", 200001L);
        AncListActivity screen = Robolectric.buildActivity(AncListActivity.class, intent).setup().get();
        EarningsRecordFragment records = (EarningsRecordFragment) screen.fragments[1];
        // Waiting for totalTimeText makes sure the fragment's views are bound before the date
        // fields are written.
        assertNotNull(AppHost.waitFor(50, () -> records.totalTimeText != null ? true : null));

        // Dates are typed day-month-year; 30 Dec 2024 to 2 Jan 2025 covers four days and holds
        // only the seeded 1 January session, so exactly one row comes back.
        records.fromDateText.setText("30-12-2024");
        records.toDateText.setText("02-01-2025");
        AppHost.tap(records.rootView.findViewById(R.id.tv_cx));
        assertNotNull(AppHost.waitFor(50, () -> records.adapter.getData().size() == 1 ? true : null));
        // The expected total is the string resource with its %s placeholder replaced by 120, the
        // seeded minutes.
        assertEquals(records.getString(R.string.total_live_time).replace("%s", "120"), records.totalTimeText.getText().toString());
        // The regex strips a trailing separator and zeros, so 300, 300.00 and 300,0 all compare as
        // 300 whatever number format the view uses.
        assertEquals("300", records.giftText.getText().toString().replaceAll("[.,]0+$", ""));
        assertEquals("120", records.cpText.getText().toString().replaceAll("[.,]0+$", ""));

        // Moving the start to 1 December while the end stays 2 January stretches the span past 30
        // days, which is answered with the tips_data_30 toast.
        records.fromDateText.setText("01-12-2024");
        AppHost.tap(records.rootView.findViewById(R.id.tv_cx));
        assertEquals(records.getString(R.string.tips_data_30), AppHost.waitFor(50, ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void theAnchorListSearchesByNicknameAndOpensAnAnchorsRecords() throws Exception {
        AppHost.signIn("0933333333", "mai123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AncListActivity.class).putExtra("uid", 200001L);
        AncListActivity screen = Robolectric.buildActivity(AncListActivity.class, intent).setup().get();
        AnchorLiveFragment anchors = (AnchorLiveFragment) screen.fragments[0];
        // More than one row means the unfiltered list has loaded, so the single row seen later
        // proves the search filtered it.
        assertNotNull(AppHost.waitFor(50, () -> anchors.adapter.getData().size() > 1 ? true : null));

        anchors.searchEdit.setText("Ma");
        // The search is fired through the IME search action on the edit text, not by typing alone.
        anchors.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(AppHost.waitFor(50, () -> anchors.adapter.getData().size() == 1 ? true : null));
        assertEquals("Mai", ((AnchorLiveBean) anchors.adapter.getData().get(0)).getNickName());

        RecyclerView list = anchors.recyclerView;
        // Robolectric does not lay the list out by itself; measuring and laying it out at 1080 by
        // 1920 creates the view holders that findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZblbActivity.class.getName(), opened.getComponent().getClassName());
        // The opened records screen receives uid 200001, the same id the list screen was opened
        // with.
        assertEquals(200001L, opened.getLongExtra("uid", 0));
    }
}
