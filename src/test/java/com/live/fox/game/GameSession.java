package com.live.fox.game;

import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.live.fox.MainActivity;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.ui.live.PlayLiveActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.live.chat.GameCenterDialogFragment;

import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.R;

import java.lang.reflect.Field;

import app.dialog.LotteryResultDialog;
import app.dialog.ShareSheetFragment;
import com.live.fox.live.LiveSession;

import foxserver.FoxServer;
import home.HomeFragment;
import live.kotlin.code.ui.homegame.CsFragment;

/** Test helper for the game screens: the seed user Linh signed in, the lottery clock, the latest results, a room's games. */
final class GameSession {
    private GameSession() {
    }

    /** Signs in the seed user Linh, as the splash and login leave the app. */
    static FoxServer loggedIn() throws Exception {
        forgetLastTaps();
        return AppHost.signIn("0912345678", "123456");
    }

    /**
     * The app's fast-tap guards keep the last tap's time in statics; ViewUtils reads the test's clock, which
     * starts again each test, so a tap of an earlier test must not count as a moment ago.
     */
    private static void forgetLastTaps() throws Exception {
        com.live.fox.utils.ClickUtils.lastClickTime = Long.MIN_VALUE / 2;
        Field lastTime = util.ViewUtils.class.getDeclaredField("lastTime");
        lastTime.setAccessible(true);
        lastTime.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Waits, if need be, for the next issue of a lottery, so that betting stays open for the next seconds
     * (the server closes an issue closeSeconds before its draw; issues follow the clock from midnight).
     */
    static void awaitOpenIssue(FoxServer server, String lottery, int seconds) throws InterruptedException {
        for (com.google.gson.JsonElement e : server.store().seed.getAsJsonArray("lotteries")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("name").getAsString().equals(lottery)) continue;
            long now = System.currentTimeMillis(), length = g.get("seconds").getAsLong() * 1000;
            long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            long left = length - (now - midnight) % length;
            // The bet screen counts the first seconds of an issue as closed too (it opens 55 seconds before the draw).
            if (left - g.get("closeSeconds").getAsLong() * 1000 < seconds * 1000L) Thread.sleep(left + 6000);
        }
    }

    /** The home tab's game centre page, as the program starts and the user swipes to it. */
    static CsFragment openGameCentre() throws Exception {
        MainActivity main = AppHost.startMain();
        HomeFragment home = AppHost.waitFor(50, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) return (HomeFragment) f;
            }
            return null;
        });
        ((ViewPager) home.getView().findViewById(R.id.home_view_pager)).setCurrentItem(1);
        return (CsFragment) home.getChildFragmentManager().getFragments().get(1);
    }

    /** The latest results of every lottery, as Mai's room opens its results sheet and the sheet's results row opens them. */
    static LotteryResultDialog openResults() throws Exception {
        LiveRoomFragment live = LiveSession.enterRoom(200001).getLiveControl();
        AppHost.tap(live.getView().findViewById(R.id.tv_lottery_results));
        ShareSheetFragment sheet = AppHost.waitFor(50, () -> (ShareSheetFragment) live.getChildFragmentManager().findFragmentByTag("lottery results"));
        AppHost.waitFor(50, () -> sheet.getView());
        AppHost.tap(sheet.getView().findViewById(R.id.ll_lisi));
        FragmentActivity host = live.requireActivity();
        LotteryResultDialog results = AppHost.waitFor(50, () -> (LotteryResultDialog)
                host.getSupportFragmentManager().findFragmentByTag(LotteryResultDialog.class.getSimpleName()));
        assertNotNull(AppHost.waitFor(50, () -> results.getResults()));
        return results;
    }

    /** The clickable view under root that shows the text. */
    static View cell(View root, String text) {
        if (root.hasOnClickListeners() && AppHost.texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragment the host shows under the tag, once its view stands. */
    static <T extends Fragment> T shown(FragmentActivity host, String tag) throws InterruptedException {
        @SuppressWarnings("unchecked")
        T fragment = AppHost.waitFor(50, () -> (T) host.getSupportFragmentManager().findFragmentByTag(tag));
        assertNotNull(tag, fragment);
        AppHost.waitFor(50, fragment::getView);
        return fragment;
    }

    /**
     * Mai's room as the live list opens it; its lottery strip opens the game centre, whose Lottery cell
     * showing the game opens the game's dialog, shown under the tag.
     */
    static <T extends Fragment> T openRoomGame(FoxServer server, String game, String tag) throws Exception {
        return shown(tapRoomGame(server, "Lottery", game), tag);
    }

    /** Mai's room as the live list opens it; its lottery strip opens the game centre, where the cell of the tab showing the game is tapped. */
    static PlayLiveActivity tapRoomGame(FoxServer server, String tab, String game) throws Exception {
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
            if (tab.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // The tab's grid lays out what fits; the later games come into view as it scrolls.
        Fragment page = games.viewPagerAdapter.getFragmentList().get(tabs.getSelectedTabPosition());
        RecyclerView grid = AppHost.waitFor(50, () -> {
            RecyclerView shown = page.getView().findViewById(R.id.recycler_view_list);
            return shown.getChildCount() > 0 ? shown : null;
        });
        if (cell(grid, game) == null) grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        View cell = AppHost.waitFor(50, () -> cell(grid, game));
        assertNotNull(game, cell);
        AppHost.tap(cell);
        return room;
    }
}
