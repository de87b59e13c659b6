/*
 * Drives the main screen under Robolectric against the app's test host. Before each test the host
 * is started; a test may log a user in, opens MainActivity through the host, and taps the bottom
 * tab views. It then checks the activity's fragment fields or the next activity the application
 * was asked to start. Values that appear only after a tap are read through AppHost.waitFor, with
 * lambdas that return null until the expected state is reached.
 */
package com.live.fox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.live.fox.AppHost;
import com.live.fox.LoginModeSelActivity;
import com.live.fox.MainActivity;
import com.live.fox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        // Each test here relies on the host having started before it logs in or opens the main
        // screen.
        AppHost.start();
    }

    @Test
    public void eachTabOpensItsFragment() throws Exception {
        // Logging in as user 100001 first lets the fourth tab open the profile; the logged-out
        // test below shows the other route.
        AppHost.logIn(100001);
        MainActivity main = AppHost.startMain();
        // The home fragment must be visible without any tap, since the screen opens on the first
        // tab.
        assertShown(main.homeFragment);
        AppHost.tap(main.findViewById(R.id.llTab2));
        // The field is read inside the lambda so that a value set only after the tap is processed
        // is still seen.
        assertShown(AppHost.waitFor(() -> main.liveFragment));
        AppHost.tap(main.findViewById(R.id.llTab3));
        assertShown(AppHost.waitFor(() -> main.gameFragment));
        AppHost.tap(main.findViewById(R.id.llTab4));
        assertShown(AppHost.waitFor(() -> main.profileFragment));
        AppHost.tap(main.findViewById(R.id.llTab1));
        // homeFragment already exists from the start, so the test just lets the switch back settle
        // and then reads its visibility directly.
        AppHost.idle(2);
        assertTrue(main.homeFragment.isVisible());
    }

    @Test
    public void aLoggedOutUserTappingMyReachesLogin() throws Exception {
        // No login happens here, so tapping the fourth tab has to lead to the login-mode screen
        // rather than the profile.
        MainActivity main = AppHost.startMain();
        AppHost.tap(main.findViewById(R.id.llTab4));
        Intent next = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(next);
        assertEquals(LoginModeSelActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A server whose first four tabs hold the events: that tab lists the server's promotions, and a tap opens one's page. */
    @Test
    public void theEventsTabListsThePromotionsAndOpensOne() throws Exception {
        // The tab order lives in the seed held by the started server's store, and is edited before
        // the main screen opens and reads it.
        com.google.gson.JsonArray tabs = AppHost.start().store().seed.getAsJsonArray("tabs");
        tabs.add(tabs.remove(2)); // home, live, my, activity (game fifth: not shown)
        AppHost.logIn(100001);
        MainActivity main = AppHost.startMain();
        // After the reorder, the fourth tab view holds the activity tab rather than the profile.
        AppHost.tap(main.findViewById(R.id.llTab4));
        app.home.PromoteListFragment events = AppHost.waitFor(() -> main.activityFragment);
        assertShown(events);
        // Waits until the adapter holds exactly the two seeded promotions and row 0 is laid out,
        // so the tap has a real view to hit.
        android.view.View first = AppHost.waitFor(() -> events.getAdapter() != null && events.getAdapter().getData().size() == 2
                ? events.getRecyclerView().getLayoutManager().findViewByPosition(0) : null);
        // Intents started earlier are cleared, so the next one read is the page opened by this
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppHost.tap(first);
        Intent page = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(com.live.fox.utils.FragmentContentActivity.class.getName(), page.getComponent().getClassName());
        // Title and content come from the first seeded promotion and travel to the page as extras.
        assertEquals("First deposit bonus", page.getStringExtra("title"));
        assertEquals("Deposit for the first time and get 10% extra gold coins.", page.getStringExtra("content"));
    }

    private static void assertShown(Fragment fragment) {
        assertNotNull(fragment);
        // The fragment's class name is the failure message, so a failed check names the tab that
        // was not shown.
        assertTrue(fragment.getClass().getSimpleName(), fragment.isVisible());
    }
}
