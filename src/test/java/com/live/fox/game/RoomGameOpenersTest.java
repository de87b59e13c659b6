/*
 * Checks what a live room opens for its games. A web game from the room's game list opens in an
 * in-room web dialog, and the game grid's slot and Thai lottery entries start new activities. The
 * results dialog opens the Thai live draw records, and the dice game opens its draw history.
 * Started activities are taken from Robolectric's shadow application through started. Server
 * effects are read from the fake server's store, such as the user's playing field, which is set
 * when a game starts and removed when it ends.
 */
package com.live.fox.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.live.LiveSession;
import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment;
import com.live.fox.ui.game.GameFullWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.GameListDialog;
import app.dialog.GameWebDialog;
import app.dialog.HistoryPageFragment;
import app.dialog.LotteryResultDialog;
import app.web.WebLoadBridge;
import foxserver.FoxServer;
import live.kotlin.code.entity.GameModel;
import live.kotlin.code.ui.thai_lottery.ThaiLotteryActivity;

/** What the live room opens: its game list's web games, its game grid's other games, its results sheet, the dice game's history. */
@RunWith(RobolectricTestRunner.class)
public class RoomGameOpenersTest {

    /**
     * Polls for the next started activity's intent. Each call takes that intent off Robolectric's
     * queue, so a later call sees the one after it.
     */
    private static Intent started() throws InterruptedException {
        return AppHost.waitFor(50, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A game picked in the room's game list opens its page in the game dialog; the page's end (status 666) closes it and ends the game. */
    @Test
    public void aGamePickedInTheRoomsGameListOpensInTheGameDialog() throws Exception {
        FoxServer server = GameSession.loggedIn();
        // User 100001's record in the server store; its playing field names the game in progress.
        JsonObject linh = server.store().users.get(100001L);
        LiveRoomFragment live = LiveSession.enterRoom(200001).getLiveControl();
        AppHost.tap(live.getView().findViewById(R.id.tv_games));
        GameListDialog list = AppHost.waitFor(50, () -> (GameListDialog) live.getChildFragmentManager().findFragmentByTag("game list"));
        // Waits until the list has bound exactly three game rows before tapping the first one.
        RecyclerView grid = AppHost.waitFor(50, () -> list.recyclerView.getChildCount() == 3 ? list.recyclerView : null);
        AppHost.tap(grid.getChildAt(0));
        // The web dialog is found by scanning the room's child fragments for one whose view
        // exists, not by a tag.
        GameWebDialog game = AppHost.waitFor(50, () -> {
            for (Fragment f : live.getChildFragmentManager().getFragments()) {
                if (f instanceof GameWebDialog && f.getView() != null) return (GameWebDialog) f;
            }
            return null;
        });
        assertNotNull(game);
        // Picking a game also dismisses the game list.
        assertFalse(list.isAdded());
        // The loaded URL must begin with the server's base URL, the game page path and gameId
        // pg_tiger; the failure message shows the actual URL.
        assertTrue(shadowOf(game.webView).getLastLoadedUrl(), shadowOf(game.webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/h5/game?gameId=pg_tiger"));
        assertEquals("pg_tiger", linh.get("playing").getAsString());

        ((WebLoadBridge) shadowOf(game.webView).getJavascriptInterface("android")).isLoadFinish(666, "over");
        // One wait covers both effects: the dialog is removed and the server has cleared the
        // user's playing field.
        assertTrue(AppHost.waitFor(50, () -> !game.isAdded() && !linh.has("playing")));
    }

    /** A slot in the room's game grid starts the game on its page. */
    @Test
    public void aSlotInTheRoomsGameGridOpensItsPage() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.tapRoomGame(server, "Slots", "Fortune Tiger");
        assertEquals(GameFullWebViewActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("pg_tiger", server.store().users.get(100001L).get("playing").getAsString());
    }

    /** The Thai lottery in the room's game grid opens the Thai lottery screen. */
    @Test
    public void theRoomGridsThaiLotteryOpensItsScreen() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.tapRoomGame(server, "Thai lottery", "Thai lottery");
        Intent thai = started();
        assertEquals(ThaiLotteryActivity.class.getName(), thai.getComponent().getClassName());
        // The Thai screen receives the picked game as a parcelable GameCenterDetail under the
        // extra "lottery type", with game id tgcp_official.
        assertEquals("tgcp_official", ((GameModel.GameCenterDetail) thai.getParcelableExtra("lottery type")).getGameId());
    }

    /** The room's results sheet opens the latest results, whose records show the Thai live lottery's draws. */
    @Test
    public void theRoomsResultsRecordsShowTheThaiLiveDraws() throws Exception {
        GameSession.loggedIn();
        LotteryResultDialog results = GameSession.openResults();
        AppHost.tap(results.getView().findViewById(R.id.thai_lottery_room_record));
        // This is a different class from the results dialog above, in the dialog2 package; it is
        // found by its tag.
        app.dialog2.LotteryResultDialog draws = GameSession.shown(results.requireActivity(), "LiveRoomLotteryResultTAG");
        assertEquals("Thai live lottery", ((TextView) draws.getView().findViewById(R.id.lottery_result_room_title)).getText().toString());
        assertTrue(AppHost.waitFor(50, () -> draws.getAdapter().getItems().size() == 10));
        String first = draws.getAdapter().getItems().get(0).getTgcpNumbers();
        // Each record's numbers take the form of six digits, a bar, two groups of three digits, a
        // bar, then two digits.
        assertTrue(first, first.matches("\\d{6}\\|\\d{3} \\d{3}\\|\\d{2}"));
    }

    /** The dice game's draw button opens its history, a row per draw. */
    @Test
    public void theDiceGamesHistoryListsItsDraws() throws Exception {
        FoxServer server = GameSession.loggedIn();
        SeDieGameDialogFragment sd = GameSession.openRoomGame(server, "Xoc dia", "SeDieGameDialogFragment");
        AppHost.tap(sd.getView().findViewById(R.id.tvOpen));
        HistoryPageFragment history = GameSession.shown(sd.requireActivity(), HistoryPageFragment.class.getSimpleName());
        RecyclerView rows = AppHost.waitFor(50, () -> {
            RecyclerView shown = history.getView().findViewById(R.id.refresh_merge_recycler_view);
            return shown.getChildCount() > 0 ? shown : null;
        });
        // The history's first page holds ten draws.
        assertEquals(10, history.adapter.getData().size());
        // Asks the history endpoint directly for the sd lottery, so the first row can be compared
        // with the newest draw's expect.
        String latest = AppHost.call("/lottery-client/lottery/getLotteryResultHistoryByName", expectOf("sd"), null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("expect").getAsString();
        assertEquals(latest, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_qihao)).getText().toString());
    }

    /**
     * Builds a request body holding only lotteryName, which is all the history call needs here.
     */
    private static JsonObject expectOf(String lottery) {
        JsonObject ask = new JsonObject();
        ask.addProperty("lotteryName", lottery);
        return ask;
    }
}
