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

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.live.chat.GameCenterDialogFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class SeDieGameDialogFragmentTest {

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

    @Test
    public void theDiceGameTakesABetFromTheLiveRoom() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.awaitOpenIssue(server, "sd", 55);
        // Mai's room, as the live list opens it.
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayLiveActivity.start(list, new Gson().fromJson(server.store().rooms.get(200001L), Anchor.class));
        PlayLiveActivity room = Robolectric.buildActivity(PlayLiveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LiveRoomFragment live = AppHost.waitFor(50, () -> room.getLiveControl() != null && room.getLiveControl().lotteryListView != null
                && room.getLiveControl().lotteryListView.getChildCount() > 0 ? room.getLiveControl() : null);
        assertNotNull(live);
        // The room's lottery strip opens the room's games.
        live.lotteryListView.performItemClick(live.lotteryListView.getChildAt(0), 0, 0);
        GameCenterDialogFragment games = AppHost.waitFor(50, () -> (GameCenterDialogFragment) live.getChildFragmentManager().findFragmentByTag("games"));
        assertNotNull(AppHost.waitFor(50, games::getView));
        TabLayout tabs = games.getView().findViewById(R.id.live_room_game_tab_layout);
        assertTrue(AppHost.waitFor(50, () -> tabs.getTabCount() > 1));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Lottery".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        View dice = AppHost.waitFor(50, () -> cell(games.getView(), "Xoc dia"));
        assertNotNull(dice);
        AppHost.tap(dice);
        SeDieGameDialogFragment sd = shown(room, "SeDieGameDialogFragment");
        assertTrue(AppHost.waitFor(50, () -> !sd.betItemViews.isEmpty()));
        AppHost.tap(sd.betItemViews.get(0));
        AppHost.tap(sd.getView().findViewById(R.id.rtvBet));
        DialogFragment cart = shown(room, "ConfirmBetListDialogFragment");
        int bets = server.store().lottery.bets.size();
        AppHost.tap(cart.getView().findViewById(R.id.cart_submit));
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.size() == bets + 1));
        JsonObject bet = server.store().lottery.bets.get(0);
        assertEquals("sd", bet.get("lotteryName").getAsString());
        assertEquals("5001", bet.get("liveId").getAsString());
        assertEquals("big", bet.getAsJsonArray("playNumReq").get(0).getAsJsonObject().get("num").getAsString());
    }
}
