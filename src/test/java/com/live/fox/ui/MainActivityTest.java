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
        AppHost.server();
        AppHost.presentAsDevice();
    }

    @Test
    public void eachTabOpensItsFragment() throws Exception {
        AppHost.logIn(100001);
        MainActivity main = AppHost.startMain();
        assertShown(main.homeFragment);
        main.findViewById(R.id.llTab2).performClick();
        assertShown(AppHost.waitFor(() -> main.liveFragment));
        main.findViewById(R.id.llTab3).performClick();
        assertShown(AppHost.waitFor(() -> main.gameFragment));
        main.findViewById(R.id.llTab4).performClick();
        assertShown(AppHost.waitFor(() -> main.profileFragment));
        main.findViewById(R.id.llTab1).performClick();
        AppHost.idle(2);
        assertTrue(main.homeFragment.isVisible());
    }

    @Test
    public void aLoggedOutUserTappingMyReachesLogin() throws Exception {
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.llTab4).performClick();
        Intent next = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(next);
        assertEquals(LoginModeSelActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void assertShown(Fragment fragment) {
        assertNotNull(fragment);
        assertTrue(fragment.getClass().getSimpleName(), fragment.isVisible());
    }
}
