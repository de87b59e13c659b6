/*
 * Plays the in-room games end to end. GameSession opens the room's game centre and a game's
 * dialog; the private bet helper then ticks plays, submits them through the cart, and compares the
 * server's newest recorded bet with the plays it picked. Other tests read the Thai live lottery's
 * result rows, place a bet through the API with one account and follow it from the chat span as
 * another, and wait for a minute draw to reach the room's marquee. Tests that bet first wait for
 * an issue that stays open long enough for every step before the submit.
 */
package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.dialog.lottery.GameBetDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.text.Spanned;

import com.google.gson.JsonArray;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.live.LiveSession;
import com.live.fox.utils.LotteryBetSpan;

import org.robolectric.shadows.ShadowDialog;

import app.dialog.TipDialog;
import app.dialog2.LotteryResultDialog;
import foxserver.FoxServer;
import live.kotlin.code.entity.ChatMessageEntity;

/** The live room's fish-prawn-crab, minute and Hanoi games, opened from the room's game centre, take bets. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGamesTest {

    /**
     * Mai's room as the live list opens it; its lottery strip opens the game centre, whose Lottery cell
     * showing game opens the game's dialog (tag); the first plays are ticked and bet from the cart.
     * Asserts the server recorded the bet of the room in lottery, with the picked plays.
     */
    private static void bet(FoxServer server, String game, String lottery, String tag, int plays) throws Exception {
        // T is inferred as GameBetDialog, so a tag that names another fragment type fails here
        // with a cast error.
        GameBetDialog dialog = GameSession.openRoomGame(server, game, tag);
        FragmentActivity room = dialog.requireActivity();
        RecyclerView items = dialog.getView().findViewById(R.id.game_bet_items);
        // The loop below taps child views by index, so it needs at least the requested number of
        // rows laid out.
        assertTrue(AppHost.waitFor(50, () -> items.getChildCount() >= plays));
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < plays; i++) {
            AppHost.tap(items.getChildAt(i));
            // Reads the title from the adapter at the index of the tapped child, which relies on
            // child i showing item i while the list sits at its top.
            picked.add(dialog.tabAdapter.getData().get(i).getTitle());
        }
        AppHost.tap(dialog.getView().findViewById(R.id.rtvBet));
        DialogFragment cart = GameSession.shown(room, "FCartDialogFragment");
        // The count is taken before submitting, because the wait below needs exactly one new bet.
        int bets = server.store().lottery.bets.size();
        AppHost.tap(cart.getView().findViewById(R.id.cart_submit));
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.size() == bets + 1));
        // Index 0 is read as the bet just placed, the same newest-first reading the other tests
        // use.
        JsonObject placed = server.store().lottery.bets.get(0);
        assertEquals(lottery, placed.get("lotteryName").getAsString());
        // This is the same liveId 5001 that the chat test sends for this room.
        assertEquals("5001", placed.get("liveId").getAsString());
        List<String> recorded = new ArrayList<>();
        // The server keeps the plays under playNumReq; only each play's num is compared, in order,
        // with the picked titles.
        for (JsonElement play : placed.getAsJsonArray("playNumReq")) recorded.add(play.getAsJsonObject().get("num").getAsString());
        assertEquals(picked, recorded);
    }

    @Test
    public void fishPrawnCrabBetsThePickedSymbols() throws Exception {
        FoxServer server = GameSession.loggedIn();
        // Asks for 55 seconds of open betting to cover the room, dialog and cart steps.
        GameSession.awaitOpenIssue(server, "yuxx", 55);
        bet(server, "Fish prawn crab", "yuxx", "FishShrimpCrabDialogFragment", 2);
    }

    @Test
    public void aMinuteLotteryBetsThePickedPlay() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.awaitOpenIssue(server, "txssc", 55);
        bet(server, "Tencent 1 minute", "txssc", "MinuteGameDialogFragment", 1);
    }

    /** The Thai live lottery's results list the draws, newest first: each its day's issue and its prizes. */
    @Test
    public void theThaiLiveLotterysResultsShowEachDrawsPrizes() throws Exception {
        FoxServer server = GameSession.loggedIn();
        // No open issue is awaited, because this test only reads results.
        DialogFragment thai = GameSession.openRoomGame(server, "Thai live lottery", "ThaiLiveRoomDialog");
        AppHost.tap(thai.getView().findViewById(R.id.thai_room_results));
        LotteryResultDialog results = GameSession.shown(thai.requireActivity(), "LiveRoomLotteryResult");
        RecyclerView rows = results.getView().findViewById(R.id.refresh_recycler_view);
        View first = AppHost.waitFor(50, () -> rows.getChildAt(0));
        // BASIC_ISO_DATE formats the date as yyyyMMdd, and the newest row's title must show
        // yesterday.
        String yesterday = java.time.LocalDate.now().minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(yesterday, ((TextView) first.findViewById(R.id.thai_lottery_result_title)).getText().toString());
        String prizes = ((TextView) first.findViewById(R.id.thai_lottery_result_box)).getText().toString();
        // The box must hold two three-digit groups, then the same digits split by a space, then
        // two digits, all joined by "  |  ". For example, "123456  |  123 456  |  56" passes:
        // substring(4, 6) is "56" and the text ends with it.
        assertTrue(prizes, prizes.matches("(\\d{3})(\\d{3})  \\|  \\1 \\2  \\|  \\d\\d") && prizes.endsWith(prizes.substring(4, 6)));
    }

    @Test
    public void hanoiBetsThePickedNumber() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.awaitOpenIssue(server, "yn_hncp", 55);
        bet(server, "Hanoi lottery", "yn_hncp", "HNDialogFragment", 1);
    }

    /**
     * Linh's bet from Mai's room shows in Hoa's chat there with its follow button, whose confirm bets the
     * same plays for Hoa.
     */
    @Test
    public void aRoomsBetShowsInItsChatAndItsFollowButtonBetsTheSame() throws Exception {
        // This account watches the room; the bet below is sent with the other account's token, so
        // it arrives as another viewer's bet.
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        AppHost.startMain();
        // Only 30 seconds are asked for, since just one API call and a follow tap come before the
        // bet must land.
        GameSession.awaitOpenIssue(server, "txssc", 30);
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        JsonObject bet = new JsonObject(), play = new JsonObject();
        play.addProperty("num", "big");
        play.addProperty("notes", 1);
        play.addProperty("type", "sum");
        play.addProperty("type_text", "sum");
        play.addProperty("money", 10);
        JsonArray plays = new JsonArray();
        plays.add(play);
        bet.addProperty("lotteryName", "txssc");
        bet.addProperty("liveId", 5001);
        // One play of money 10 with times 2 is what the chat line shows as 20.00 coins.
        bet.addProperty("times", 2);
        bet.add("playNum", plays);
        // Sends the bet straight to the API with the other account's token, so this client learns
        // of it through the room chat and not through its own screens.
        AppHost.call("/lottery-client/lottery/lotteryBet", bet, AppHost.token("0912345678", "123456"));

        Spanned line = AppHost.waitFor(50, () -> {
            for (Object m : control.chatHelper.getMessages()) {
                // Takes the first message with protocol 26 and returns its spanned text; returning
                // null keeps the wait going.
                if (((ChatMessageEntity) m).getProtocol() == 26) return (Spanned) ((ChatMessageEntity) m).getContextSpanned();
            }
            return null;
        });
        assertNotNull(line);
        assertTrue(line.toString(), line.toString().contains("Linh bet on Tencent 1 minute with 20.00 coins"));
        // Calls the bet span's onClick directly, as a tap on that part of the chat line would.
        line.getSpans(0, line.length(), LotteryBetSpan.class)[0].onClick(control.chatList);
        TipDialog follow = (TipDialog) ShadowDialog.getLatestDialog();
        AppHost.tap(follow.btn2);
        // Waits until the newest bet has uid 100005L, so the earlier API bet cannot satisfy the
        // check.
        JsonObject followed = AppHost.waitFor(50, () -> server.store().lottery.bets.get(0).get("uid").getAsLong() == 100005L ? server.store().lottery.bets.get(0) : null);
        assertNotNull(followed);
        // The followed bet must carry the same plays JSON and the same times as the original.
        assertEquals(plays.toString(), followed.get("playNumReq").toString());
        assertEquals(2, followed.get("times").getAsInt());
    }

    /** A draw of the lottery that Mai's room shows is announced in the room. */
    @Test
    public void aDrawOfTheRoomsLotteryIsAnnouncedInTheRoom() throws Exception {
        AppHost.signIn("0987654321", "hoa888");
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        // Sleeps until one second past the next minute boundary counted from local midnight. For
        // example, 20 seconds past a boundary gives 61000 - 20000 = 41000 ms, so a fresh minute
        // issue has just been drawn.
        Thread.sleep(61_000 - (System.currentTimeMillis() - java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()) % 60_000);
        JsonObject ask = new JsonObject();
        ask.addProperty("name", "txssc");
        // Asks the server for the newest txssc result; its expect is the issue the marquee must
        // name.
        String issue = AppHost.call("/lottery-client/lottery/getLotteryResultHistoryByName", ask, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("expect").getAsString();
        String shown = "Tencent 1 minute: Draw issue number " + issue;
        assertNotNull(AppHost.waitFor(50, () -> shown.contentEquals(control.marquee.textView.getText()) ? true : null));
    }
}
