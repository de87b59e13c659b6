package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.dialog.lottery.GameBetDialog;
import com.live.fox.ui.live.PlayLiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.live.chat.GameCenterDialogFragment;
import foxserver.FoxServer;

/** The live room's fish-prawn-crab, minute and Hanoi games, opened from the room's game centre, take bets. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGamesTest {

    /** The clickable view under root that shows text. */
    private static View cell(View root, String text) {
        if (root.hasOnClickListeners() && AppHost.texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T shown(FragmentActivity host, String tag) throws InterruptedException {
        @SuppressWarnings("unchecked")
        T fragment = AppHost.waitFor(50, () -> (T) host.getSupportFragmentManager().findFragmentByTag(tag));
        assertNotNull(tag, fragment);
        AppHost.waitFor(50, fragment::getView);
        return fragment;
    }

    /**
     * Mai's room as the live list opens it; its lottery strip opens the game centre, whose Lottery cell
     * showing game opens the game's dialog (tag); the first plays are ticked and bet from the cart.
     * Asserts the server recorded the bet of the room in lottery, with the picked plays.
     */
    private static void bet(FoxServer server, String game, String lottery, String tag, int plays) throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayLiveActivity.start(list, new Gson().fromJson(server.store().rooms.get(200001L), Anchor.class));
        PlayLiveActivity room = Robolectric.buildActivity(PlayLiveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LiveRoomFragment live = AppHost.waitFor(50, () -> room.getLiveControl() != null && room.getLiveControl().lotteryListView != null
                && room.getLiveControl().lotteryListView.getChildCount() > 0 ? room.getLiveControl() : null);
        assertNotNull(live);
        live.lotteryListView.performItemClick(live.lotteryListView.getChildAt(0), 0, 0);
        GameCenterDialogFragment games = AppHost.waitFor(50, () -> (GameCenterDialogFragment) live.getChildFragmentManager().findFragmentByTag("games"));
        assertNotNull(AppHost.waitFor(50, games::getView));
        TabLayout tabs = games.getView().findViewById(R.id.live_room_game_tab_layout);
        assertTrue(AppHost.waitFor(50, () -> tabs.getTabCount() > 1));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Lottery".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // The lottery grid lays out what fits; the later games come into view as it scrolls.
        View first = AppHost.waitFor(50, () -> cell(games.getView(), "Tencent 1 minute"));
        RecyclerView grid = (RecyclerView) first.getParent();
        if (cell(grid, game) == null) grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        View cell = AppHost.waitFor(50, () -> cell(games.getView(), game));
        assertNotNull(game, cell);
        AppHost.tap(cell);
        GameBetDialog dialog = shown(room, tag);
        RecyclerView items = dialog.getView().findViewById(R.id.game_bet_items);
        assertTrue(AppHost.waitFor(50, () -> items.getChildCount() >= plays));
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < plays; i++) {
            AppHost.tap(items.getChildAt(i));
            picked.add(dialog.tabAdapter.getData().get(i).getTitle());
        }
        AppHost.tap(dialog.getView().findViewById(R.id.rtvBet));
        DialogFragment cart = shown(room, "FCartDialogFragment");
        int bets = server.store().lottery.bets.size();
        AppHost.tap(cart.getView().findViewById(R.id.cart_submit));
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.size() == bets + 1));
        JsonObject placed = server.store().lottery.bets.get(0);
        assertEquals(lottery, placed.get("lotteryName").getAsString());
        assertEquals("5001", placed.get("liveId").getAsString());
        List<String> recorded = new ArrayList<>();
        for (JsonElement play : placed.getAsJsonArray("playNumReq")) recorded.add(play.getAsJsonObject().get("num").getAsString());
        assertEquals(picked, recorded);
    }

    @Test
    public void fishPrawnCrabBetsThePickedSymbols() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.awaitOpenIssue(server, "yuxx", 55);
        bet(server, "Fish prawn crab", "yuxx", "FishShrimpCrabDialogFragment", 2);
    }

    @Test
    public void aMinuteLotteryBetsThePickedPlay() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.awaitOpenIssue(server, "txssc", 55);
        bet(server, "Tencent 1 minute", "txssc", "MinuteGameDialogFragment", 1);
    }

    @Test
    public void hanoiBetsThePickedNumber() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.awaitOpenIssue(server, "yn_hncp", 55);
        bet(server, "Hanoi lottery", "yn_hncp", "HNDialogFragment", 1);
    }
}
