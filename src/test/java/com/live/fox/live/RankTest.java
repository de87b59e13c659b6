/*
 * Drives the rank screens against the app's test server. Gifts are first sent over the API with
 * other accounts' tokens. A rank activity is then built, and each RecyclerView is laid out so one
 * TextView per row can be read. The tests cover three screens: the spenders' board, whose row
 * opens a profile; the anchors' detail board, whose podium opens a room; and the contributors'
 * list reached from a room's rank entry.
 */
package com.live.fox.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.ui.rank.AnchorRankActivity;
import com.live.fox.ui.rank.RankActivity;
import com.live.fox.ui.rank.RankDetaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Test
    public void theSpendersBoardListsUsersInTheOrderOfTheirGiftsAndOpensOne() throws Exception {
        AppHost.signIn("0912345678", "123456");
        // 50 Hearts are 500 coins and 3 Hearts are 30, so Lan must rank above Linh.
        gift("lan@example.com", "abc123", 50);
        gift("0912345678", "123456", 3);
        RankActivity ranks = Robolectric.buildActivity(RankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)).setup().get();
        RecyclerView board = ranks.typeTwoTodayFragment.requireView().findViewById(R.id.rv_rank);
        // The board fills asynchronously, so the supplier returns null until both names are shown
        // and the list returned always holds both.
        List<String> names = AppHost.waitFor(50, () -> {
            List<String> shown = column(board, R.id.tvItemRankName);
            return shown.contains("Lan") && shown.contains("Linh") ? shown : null;
        });
        assertNotNull(names);
        assertTrue(names.toString(), names.indexOf("Lan") < names.indexOf("Linh"));
        List<String> values = column(board, R.id.tvItemRankValue);
        // Each value must be no less than the next one. For shown values 500 and 30, the check is
        // 500 >= 30.
        for (int i = 1; i < values.size(); i++) {
            assertTrue(values.toString(), number(values.get(i - 1)) >= number(values.get(i)));
        }

        AppHost.tap(board.findViewHolderForAdapterPosition(names.indexOf("Lan")).itemView);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.live.fox.ui.mine.activity.UserDetailActivity", opened.getComponent().getClassName());
        // 100002 is Lan's uid, and the tapped row must pass it to the profile screen as the uid
        // extra.
        assertEquals(100002L, opened.getLongExtra("uid", 0));
    }

    @Test
    public void theAnchorsDetailBoardPutsTheTopEarnerFirstAndItsPodiumOpensTheRoom() throws Exception {
        AppHost.signIn("0912345678", "123456");
        // 100 Hearts, or 1000 coins, to the room of anchor 200001 put that anchor first on today's
        // anchor board.
        gift("0987654321", "hoa888", 100);
        RankActivity ranks = Robolectric.buildActivity(RankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)).setup().get();
        // The tap only starts RankDetaiActivity, so the test builds that screen itself from the
        // started Intent.
        AppHost.tap(ranks.typeOneTodayFragment.requireView().findViewById(R.id.tv_more));
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RankDetaiActivity.class.getName(), more.getComponent().getClassName());
        RankDetaiActivity detail = Robolectric.buildActivity(RankDetaiActivity.class, more).setup().get();
        assertNotNull(AppHost.waitFor(50, () -> detail.rankList.isEmpty() ? null : true));
        assertEquals("Mai", detail.rank1NameText.getText().toString());

        AppHost.tap(detail.findViewById(R.id.iv_rank1_bg));
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), room.getComponent().getClassName());
        // The liveId is read from the server's store, so the assertion follows whatever id the
        // store gave that room.
        long maiLive = AppHost.server().store().rooms.get(200001L).get("liveId").getAsLong();
        assertEquals(maiLive, ((Anchor) room.getSerializableExtra("currentAnchor")).getLiveId());
    }

    @Test
    public void theRoomsRankEntryListsTheAnchorsContributorsInOrder() throws Exception {
        AppHost.signIn("0912345678", "123456");
        long thuLive = AppHost.server().store().rooms.get(200002L).get("liveId").getAsLong();
        // 6 Hearts (60 coins) against 1 Heart (10 coins) to the room of anchor 200002, so Hoa must
        // come before Linh among its contributors.
        gift("0987654321", "hoa888", 6, thuLive);
        gift("0912345678", "123456", 1, thuLive);
        com.live.fox.common.LiveRoomFragment control = LiveSession.enterRoom(200002).getLiveControl();
        AppHost.tap(control.requireView().findViewById(R.id.tv_room_rank));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnchorRankActivity.class.getName(), opened.getComponent().getClassName());
        AnchorRankActivity ranks = Robolectric.buildActivity(AnchorRankActivity.class, opened).setup().get();
        RecyclerView today = ranks.todayFragment.requireView().findViewById(R.id.rv_rank);
        List<String> names = AppHost.waitFor(50, () -> {
            List<String> shown = column(today, R.id.tvItemRankName);
            // The wait is for Linh, the smaller contributor, so Hoa's position is compared within
            // the same snapshot.
            return shown.contains("Linh") ? shown : null;
        });
        assertNotNull(names);
        assertTrue(names.toString(), names.indexOf("Hoa") >= 0 && names.indexOf("Hoa") < names.indexOf("Linh"));
    }

    /** The user sends Hearts (10 coins each) to Mai's room from another device. */
    private static void gift(String account, String password, int count) throws Exception {
        // Defaults to the room of anchor 200001, whose liveId is looked up in the server's store
        // at call time.
        gift(account, password, count, AppHost.server().store().rooms.get(200001L).get("liveId").getAsLong());
    }

    private static void gift(String account, String password, int count, long liveId) throws Exception {
        JsonObject send = new JsonObject();
        send.addProperty("liveId", liveId);
        send.addProperty("gid", 2);
        send.addProperty("count", count);
        // Sent with the giving account's own token, so the gift counts for that user and not for
        // the signed-in one.
        AppHost.call("/live-client/live/sendGift", send, AppHost.token(account, password));
    }

    /**
     * Measuring at an exact 1080×1920 and laying out make RecyclerView bind rows, because
     * findViewHolderForAdapterPosition only finds laid-out rows. Returns the text of the given
     * view id in each row, in adapter order.
     */
    private static List<String> column(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Keeps only digits and dots before parsing, so "500 coins" reads as 500.0.
     */
    private static double number(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }
}
