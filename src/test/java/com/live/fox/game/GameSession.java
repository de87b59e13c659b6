package com.live.fox.game;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.R;

import java.lang.reflect.Field;

import app.dialog.LotteryResultDialog;
import app.dialog.ShareSheetFragment;
import foxserver.FoxServer;

/** Test helper for the game screens: the seed user Linh signed in, the lottery clock, the latest results. */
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

    /** The latest results of every lottery, as the share sheet's results row opens them. */
    static LotteryResultDialog openResults(FragmentActivity host) throws InterruptedException {
        new ShareSheetFragment().show(host.getSupportFragmentManager(), "share");
        ShareSheetFragment sheet = AppHost.waitFor(50, () -> (ShareSheetFragment) host.getSupportFragmentManager().findFragmentByTag("share"));
        AppHost.waitFor(50, () -> sheet.getView());
        AppHost.tap(sheet.getView().findViewById(R.id.ll_lisi));
        LotteryResultDialog results = AppHost.waitFor(50, () -> (LotteryResultDialog)
                host.getSupportFragmentManager().findFragmentByTag(LotteryResultDialog.class.getSimpleName()));
        assertNotNull(AppHost.waitFor(50, () -> results.getResults()));
        return results;
    }
}
