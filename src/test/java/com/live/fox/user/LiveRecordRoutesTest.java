/*
 * Opens Mai's live records in two ways and taps the first session row. setUp appends one session
 * to room 200001's sessions, and the same JSON is handed to the live-finish screen as its totals.
 * Each tap is followed by a read of the row's layout_extend visibility; the first tap shows the
 * details and a second one hides them.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.LiveFinishActivity;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.LiveRecordActivity;
import com.live.fox.ui.mine.activity.ZblbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import foxserver.FoxServer;

/** Mai's live records: a tap on a session, routed by the shared dispatchers, opens and closes its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveRecordRoutesTest {
    private FoxServer server;
    /**
     * The same object serves as the stored session and as the finish screen's totals extra.
     */
    private JsonObject session;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
        session = new JsonObject();
        // The session starts 60 000 ms, one minute, before it ends.
        session.addProperty("start_time", System.currentTimeMillis() - 60_000);
        session.addProperty("end_time", System.currentTimeMillis());
        session.addProperty("ml", 500.0);
        session.addProperty("ffml", 50.0);
        session.addProperty("cp_statement", 20.0);
        server.store().rooms.get(200001L).getAsJsonArray("sessions").add(session);
    }

    /** Taps the first row and returns whether its details show. */
    private static int tapFirst(RecyclerView rows) throws InterruptedException {
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // A value that is non-null at once only gives the work queued after the tap a chance to
        // run before the row is read.
        AppHost.waitFor(() -> true);
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_extend).getVisibility();
    }

    @Test
    public void theRecordsAfterALiveOpenAndCloseASessionsDetails() throws Exception {
        // Signs in as Mai, whose records these are.
        AppHost.signIn("0933333333", "mai123");
        LiveFinishActivity finish = UserFlow.show(LiveFinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveFinishActivity.class).putExtra("totals", session.toString()));
        tap(finish.findViewById(R.id.tv_live_records));
        LiveRecordActivity records = UserFlow.show(LiveRecordActivity.class, UserFlow.started(LiveRecordActivity.class));
        RecyclerView rows = records.recordView;
        assertNotNull(waitFor(() -> rows.getChildCount() > 0 ? true : null));
        // The first tap makes the details VISIBLE and a second tap on the same row makes them
        // GONE.
        assertEquals(View.VISIBLE, tapFirst(rows));
        assertEquals(View.GONE, tapFirst(rows));
    }

    @Test
    public void theProfilesLiveRecordsOpenASessionsDetails() throws Exception {
        MainActivity main = UserFlow.openProfile("0933333333", "mai123");
        ZblbActivity records = UserFlow.open(main, "Live records", ZblbActivity.class);
        // The profile's records screen keeps its rows in the shared refresh-merge list.
        RecyclerView rows = records.findViewById(R.id.refresh_merge_recycler_view);
        assertNotNull(waitFor(() -> rows.getChildCount() > 0 ? true : null));
        assertEquals(View.VISIBLE, tapFirst(rows));
    }
}
