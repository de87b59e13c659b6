/*
 * Exercises the Thai lottery screen: a three-digit bet is placed, listed in the bet records and
 * settled by the draw; a number of the wrong length is refused; and after recreation the screen
 * keeps its menu and how-to-play dialogs. open launches the screen as the game tab does, from a
 * throwaway host activity, builds the real activity from the intent that launch started, and waits
 * for the issue number and the three-digit odds. Each test calls open before using the screen
 * fields, and type fills the odds page's input and taps add.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.manager.AppIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import foxserver.FoxServer;
import live.kotlin.code.entity.GameModel;
import live.kotlin.code.ui.thai_lottery.LimitOddsFragment;
import live.kotlin.code.ui.thai_lottery.ThaiBetRecordActivity;
import live.kotlin.code.ui.thai_lottery.ThaiLotteryActivity;

@RunWith(RobolectricTestRunner.class)
public class ThaiLotteryActivityTest {
    /**
     * Set in setUp through the logged-in session; open and the tests read its store.
     */
    private FoxServer server;
    private ActivityController<ThaiLotteryActivity> screen;
    private ThaiLotteryActivity thai;
    /** The first odds page: three digits as drawn. */
    private LimitOddsFragment threeDigits;

    @Before
    public void setUp() throws Exception {
        server = GameSession.loggedIn();
    }

    /** The Thai lottery as the game tab launches it, once its odds and issue have loaded. */
    private void open() throws Exception {
        // A bare activity serves only as the context for the launcher.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThaiLotteryActivity.Launcher.launch(host, new GameModel.GameCenterDetail("Thai lottery", null, "tgcp_official", 0, false, "30000", "1", null));
        // Building from the captured intent gives the activity exactly the extras the launcher put
        // in it.
        screen = Robolectric.buildActivity(ThaiLotteryActivity.class, started()).setup();
        thai = screen.get();
        // The page at index 4 of the screen's pages is the three-digit odds page; the cast fails
        // if it is anything else.
        threeDigits = (LimitOddsFragment) thai.getPages().get(4);
        // Yields the odds only once the issue number is positive and the odds have loaded, so a
        // non-null result means both arrived.
        assertNotNull(AppHost.waitFor(50, () -> thai.getIssueNumber() > 0 && threeDigits.getOdds() != null ? threeDigits.getOdds() : null));
        assertEquals("HS-SXYZ", threeDigits.getOdds().getMethod());
    }

    private static Intent started() throws InterruptedException {
        return AppHost.waitFor(50, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void type(String number) {
        ((EditText) threeDigits.getView().findViewById(R.id.thai_odds_input)).setText(number);
        AppHost.tap(threeDigits.getView().findViewById(R.id.thai_odds_add));
    }

    @Test
    public void aBetIsPlacedListedAndSettledByTheDraw() throws Exception {
        GameSession.awaitOpenIssue(server, "tgcp_official", 20);
        open();
        JsonObject linh = server.store().users.get(100001L);
        // The number of the last draw: it wins once the bet stands on that issue.
        String prize = AppHost.waitFor(50, () -> {
            String shown = ((TextView) thai.findViewById(R.id.thai_full_first_prize_number)).getText().toString();
            // Any text that is not all digits counts as not yet loaded, and the wait keeps
            // polling.
            return shown.matches("\\d+") ? shown : null;
        });
        // Strips every non-digit from the issue label, leaving only the issue digits.
        String drawnIssue = ((TextView) thai.findViewById(R.id.thai_full_issue)).getText().toString().replaceAll("\\D", "");
        // The last draw was yesterday's: its issue is its date.
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        assertEquals("Date:" + yesterday, ((TextView) thai.findViewById(R.id.thai_full_date)).getText().toString());
        // LocalDate prints as yyyy-MM-dd, so removing the hyphens gives yyyyMMdd, which must match
        // the drawn issue.
        assertEquals(yesterday.replace("-", ""), drawnIssue);
        // The bet uses the prize's last three digits, for example 456 from 123456.
        String number = prize.substring(prize.length() - 3);
        type(number);
        AppHost.tap(thai.findViewById(R.id.thai_bet_confirm));
        DialogFragment confirm = AppHost.waitFor(50, () -> (DialogFragment) thai.getSupportFragmentManager().findFragmentByTag("thai bet number dialog"));
        AppHost.waitFor(50, () -> confirm.getView());
        ((EditText) confirm.getView().findViewById(R.id.thai_bet_money)).setText("10");
        // A moment later: the screen ignores a tap within half a second (of the wall clock) of the last.
        Thread.sleep(600);
        AppHost.tap(confirm.getView().findViewById(R.id.thai_bet_submit));
        // The bet must be recorded with the typed number; an earlier bet with another number does
        // not satisfy the wait.
        assertTrue(AppHost.waitFor(50, () -> !server.store().lottery.thaiBets.isEmpty()
                && server.store().lottery.thaiBets.get(0).get("betNumber").getAsString().equals(number)));
        JsonObject bet = server.store().lottery.thaiBets.get(0);
        // The bet stands on the issue the screen currently offers, not on the drawn one.
        assertEquals(String.valueOf(thai.getIssueNumber()), bet.get("expect").getAsString());
        assertEquals(10.0, bet.get("betMoney").getAsDouble(), 0.001);
        // The balance is formatted with grouping separators and two decimals, for example 1234.5
        // becomes 1,234.50, and the screen must show exactly that.
        String balance = String.format("%,.2f", linh.get("goldCoin").getAsDouble());
        assertTrue(AppHost.waitFor(50, () -> ((TextView) thai.findViewById(R.id.thai_full_money)).getText().toString().equals(balance)));

        // The menu's bet records list it, not drawn yet.
        AppHost.tap(thai.findViewById(R.id.thai_full_menu));
        DialogFragment menu = AppHost.waitFor(50, () -> (DialogFragment) thai.getSupportFragmentManager().findFragmentByTag("Thailand Menu Dialog"));
        RecyclerView rows = AppHost.waitFor(50, () -> menu.getView() == null ? null : menu.getView().findViewById(R.id.thai_menu_list));
        AppHost.waitFor(50, () -> rows.findViewHolderForAdapterPosition(1));
        // Position 1 of the menu list opens the bet records.
        AppHost.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        // The records activity is built from the intent the menu tap started.
        ThaiBetRecordActivity records = Robolectric.buildActivity(ThaiBetRecordActivity.class, started()).setup().get();
        RecyclerView list = records.findViewById(R.id.thai_record_list);
        assertTrue(AppHost.waitFor(50, () -> AppHost.texts(list).contains(records.getString(R.string.weikaijiang))));
        // A record's text is the play name, two spaces, then the number.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Three digits  " + number));

        // The issue's time runs out: the bet stands on the issue the screen showed as drawn, and wins at 900.
        bet.addProperty("expect", drawnIssue);
        // Moving the stored bet onto the drawn issue and then refreshing makes the server settle
        // it against the draw it matches.
        AppHost.pull(records.findViewById(R.id.thai_record_refresh), false);
        assertTrue(AppHost.waitFor(50, () -> AppHost.texts(list).contains(records.getString(R.string.zhongjiang))));
        // A stake of 10 at odds 900 wins 9000.
        assertEquals(10 * 900, bet.get("winMoney").getAsDouble(), 0.001);
    }

    @Test
    public void aNumberOfTheWrongLengthIsRefused() throws Exception {
        open();
        // Two digits on the three-digit page are refused with a toast naming the play.
        type("12");
        // A wait that never succeeds, giving the toast time to post before it is read.
        AppHost.waitFor(50, () -> null);
        assertEquals(String.format(thai.getString(R.string.input_hit), "Three digits"), ShadowToast.getTextOfLatestToast());
        // The bet list is expected to hold one entry, so the refused number added nothing to it.
        assertEquals(1, thai.getBetList().size());
    }

    /**
     * Turned with the menu open: the old screen hears no more pushes, the menu comes back and its how-to-play opens,
     * and that dialog keeps its game through the next turn.
     */
    @Test
    public void aTurnedScreenLetsGoOfTheOldOneAndKeepsItsDialogs() throws Exception {
        open();
        AppHost.tap(thai.findViewById(R.id.thai_full_menu));
        AppHost.waitFor(50, () -> thai.getSupportFragmentManager().findFragmentByTag("Thailand Menu Dialog"));
        ThaiLotteryActivity old = thai;
        // Recreating the activity destroys the old instance and builds a new one in the same
        // controller.
        screen.recreate();
        // AppIMManager's private listeners list is read by reflection to show that the destroyed
        // screen no longer receives pushes.
        java.lang.reflect.Field listeners = AppIMManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((java.util.List<?>) listeners.get(AppIMManager.ins())).contains(old));

        ThaiLotteryActivity turned = screen.get();
        // The fragment manager restores the menu dialog in the new instance.
        DialogFragment menu = AppHost.waitFor(50, () -> (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("Thailand Menu Dialog"));
        RecyclerView rows = AppHost.waitFor(50, () -> menu.getView() == null ? null : menu.getView().findViewById(R.id.thai_menu_list));
        // The matched game is captured before opening how-to-play, so its title can be compared
        // after the next recreation.
        LiveGame game = AppHost.waitFor(50, turned::getMatchedGame);
        AppHost.waitFor(50, () -> rows.findViewHolderForAdapterPosition(3));
        // Position 3 of the menu list opens the how-to-play dialog.
        AppHost.tap(rows.findViewHolderForAdapterPosition(3).itemView);
        AppHost.waitFor(50, () -> turned.getSupportFragmentManager().findFragmentByTag("how to play"));
        screen.recreate();
        DialogFragment howToPlay = AppHost.waitFor(50, () -> (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("how to play"));
        View shown = AppHost.waitFor(50, howToPlay::getView);
        // The restored dialog still shows the Chinese name of the game matched before the turn.
        assertEquals(game.getChinese(), ((TextView) shown.findViewById(R.id.thai_dialog_title)).getText().toString());
    }
}
