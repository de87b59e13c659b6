/*
 * Tests the full games list fragment as the all-games activity hosts it. setUp signs in, builds
 * the activity and waits until the SANDBOX row is shown, which both tests rely on. One test checks
 * the platform menu, the slot cells and the balance, then toggles a favourite on and off and
 * follows it in the SANDBOX row and in the server's user record. The other test taps a web game
 * and checks that the full-screen web activity loads the server's game URL with a token.
 */
package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.game.AllGameActivity;
import com.live.fox.ui.game.GameFullWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import foxserver.FoxServer;
import live.kotlin.code.ui.homegame.GameCentreFragment;

@RunWith(RobolectricTestRunner.class)
public class GameCentreFragmentTest {
    /**
     * Both fields are set fresh in setUp for each test.
     */
    private FoxServer server;
    private GameCentreFragment games;

    @Before
    public void setUp() throws Exception {
        server = GameSession.loggedIn();
        // Every game, as a live room's "all games" opens the game tab.
        AllGameActivity activity = Robolectric.buildActivity(AllGameActivity.class).setup().get();
        games = AppHost.waitFor(50, () -> (GameCentreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.all_game_content));
        // Category rows load asynchronously, so setup waits for this row before any test reads the
        // list.
        assertNotNull(AppHost.waitFor(50, () -> category("SANDBOX")));
    }

    /** The games grid under the category row titled name, once shown. */
    private RecyclerView category(String name) {
        // Only rows currently laid out as children are searched, so a row scrolled off screen
        // gives null just like a missing one.
        RecyclerView content = games.getView().findViewById(R.id.game_centre_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            TextView title = row.findViewById(R.id.item_game_list_detail_text);
            if (title != null && title.getText().toString().equals(name)) return row.findViewById(R.id.item_game_list);
        }
        return null;
    }

    /** The game cell named name in a grid. */
    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Matches any text in the cell's subtree, so a cell is found by the game name it
            // shows.
            if (AppHost.texts(grid.getChildAt(i)).contains(name)) return grid.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theTabListsThePlatformsAndGamesAndAFavouriteMovesToTheFavourites() throws Exception {
        List<String> menus = AppHost.texts(games.gameMenu);
        for (String menu : new String[]{"Slots", "Lottery", "Thai lottery", "Live casino"}) assertTrue(menus.toString(), menus.contains(menu));
        RecyclerView slots = category("Slots");
        assertNotNull(cell(slots, "Fortune Tiger"));
        assertNotNull(cell(slots, "Fishing King"));
        assertNotNull(AppHost.texts(games.mTvbalance).get(0));

        AppHost.tap(cell(slots, "Fortune Tiger").findViewById(R.id.game_collect));
        // The server's stored record for the signed-in user; its favourites array is what the
        // toggles below are checked against.
        JsonObject linh = server.store().users.get(100001L);
        assertTrue(AppHost.waitFor(50, () -> linh.has("favourites") && linh.getAsJsonArray("favourites").size() == 1));
        // A pull-to-refresh reloads the lists so the new favourite can appear under SANDBOX.
        AppHost.pull(games.refresh, false);
        // category is looked up again on each poll because the refresh may rebuild the rows.
        assertNotNull(AppHost.waitFor(50, () -> category("SANDBOX") == null ? null : cell(category("SANDBOX"), "Fortune Tiger")));

        // Taken out of the favourites, it leaves them.
        AppHost.tap(cell(category("SANDBOX"), "Fortune Tiger").findViewById(R.id.game_collect));
        // No refresh comes before this check, so the cell must leave the row after the second tap
        // alone.
        assertTrue(AppHost.waitFor(50, () -> cell(category("SANDBOX"), "Fortune Tiger") == null));
        assertEquals(0, linh.getAsJsonArray("favourites").size());
    }

    @Test
    public void aWebGameOpensFullScreenOnTheServersUrl() throws Exception {
        AppHost.tap(cell(category("Slots"), "Mahjong Ways"));
        Intent started = AppHost.waitFor(50, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(started);
        assertEquals(GameFullWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The captured intent is passed to a new activity, so it reads the same extras the app
        // sent.
        GameFullWebViewActivity web = Robolectric.buildActivity(GameFullWebViewActivity.class, started).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.game_full_web_view)).getLastLoadedUrl();
        // Only the prefix is compared, because the token depends on the sign-in.
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/game?gameId=pg_mahjong&token="));
    }
}
