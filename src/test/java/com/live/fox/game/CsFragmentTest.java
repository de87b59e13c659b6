/*
 * Checks the hot-games list on the game centre page. A lottery cell must open the bet activity,
 * with the lottery list and the chosen position as extras. A hot group's more link must switch the
 * main screen to its game tab when the server reorders the tabs. An empty group and missing
 * banners must not hide the other groups. Each test edits the server seed where needed before
 * signing in, opens the page, and finds views by depth-first search over the current view tree.
 */
package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.xusdt.GameTypeBean;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import live.kotlin.code.ui.homegame.CsFragment;
import com.live.fox.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CsFragmentTest {

    /**
     * Polls for the next activity the application was asked to start, because the tap may be
     * handled later; gives null if none appears in time.
     */
    private static Intent started() throws InterruptedException {
        return AppHost.waitFor(50, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The view with that id under root whose texts include text. */
    private static View find(View root, int id, String text) {
        // A view matches only if both its id and one of its texts match, so cells sharing a layout
        // id are told apart by what they show.
        if (root.getId() == id && AppHost.texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView recycler(View root) {
        // Only a RecyclerView that already has children counts, so a list that is empty or not yet
        // laid out is skipped and waitFor keeps polling.
        if (root instanceof RecyclerView && ((RecyclerView) root).getChildCount() > 0) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aLotteryOfTheHotGamesOpensItsBetScreen() throws Exception {
        GameSession.loggedIn();
        CsFragment cs = GameSession.openGameCentre();
        RecyclerView hot = AppHost.waitFor(50, () -> recycler(cs.getView()));
        // Scrolled down to the lotteries.
        View lottery = AppHost.waitFor(50, () -> {
            // Each poll scrolls another 200 pixels, so lower rows get bound and laid out until the
            // cell appears or the wait gives up.
            hot.scrollBy(0, 200);
            return find(hot, R.id.ll_cs_hotgame_left, "Tencent 1 minute");
        });
        assertNotNull(lottery);
        AppHost.tap(lottery);
        Intent bet = started();
        assertNotNull(bet);
        assertEquals(LotteryBetActivity.class.getName(), bet.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<GameTypeBean> games = (List<GameTypeBean>) bet.getSerializableExtra("lottery game list");
        // The position extra indexes into the serialized list; the -1 default makes get throw, so
        // a missing extra fails the test.
        assertEquals("txssc", games.get(bet.getIntExtra("Lottery Bet position", -1)).name);
    }

    /** A server that lists the game tab before home: a hot game's "more" opens the game tab, which the bar shows third. */
    @Test
    public void aHotGamesMoreOpensTheGameTab() throws Exception {
        // The seed is changed before sign-in and before the page opens, so the app loads the
        // reordered tabs.
        com.google.gson.JsonArray tabs = AppHost.start().store().seed.getAsJsonArray("tabs");
        com.google.gson.JsonElement home = tabs.get(0);
        // These three sets rotate the first three entries left by one, moving the former first
        // entry to third place.
        tabs.set(0, tabs.get(1));
        tabs.set(1, tabs.get(2));
        tabs.set(2, home); // live, game, home, my, activity: the bar shows home, live, game, my
        GameSession.loggedIn();
        CsFragment cs = GameSession.openGameCentre();
        RecyclerView hot = AppHost.waitFor(50, () -> recycler(cs.getView()));
        View more = AppHost.waitFor(50, () -> hot.findViewById(R.id.hot_game_tv_more));
        AppHost.tap(more);
        MainActivity main = (MainActivity) cs.requireActivity();
        // waitFor treats null as not yet, so a false condition is mapped to null.
        assertNotNull(AppHost.waitFor(50, () -> main.gameFragment != null && main.gameFragment.isVisible() ? true : null));
        // After pending work has had time to run, visibility is checked again, so a late switch
        // away from the game tab still fails the test.
        AppHost.idle(4);
        assertTrue(main.gameFragment.isVisible());
    }

    /** No banners, and a group of the hot games with no games: the other groups still show. */
    @Test
    public void aHotGroupWithNoGamesLetsTheOthersShow() throws Exception {
        com.google.gson.JsonObject seed = AppHost.start().store().seed;
        // An empty adverts list and an empty homeSonList on the first game label set up the
        // no-banner and empty-group cases.
        seed.add("adverts", new com.google.gson.JsonArray());
        seed.getAsJsonArray("gameLabels").get(0).getAsJsonObject().add("homeSonList", new com.google.gson.JsonArray());
        GameSession.loggedIn();
        CsFragment cs = GameSession.openGameCentre();
        RecyclerView hot = AppHost.waitFor(50, () -> recycler(cs.getView()));
        assertNotNull(AppHost.waitFor(50, () -> {
            hot.scrollBy(0, 200);
            return find(hot, R.id.ll_cs_hotgame_left, "Tencent 1 minute");
        }));
    }
}
