package com.live.fox.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bingoogolapple.bgabanner.BGABanner;
import foxserver.FoxServer;
import live.kotlin.code.ui.homegame.CsFragment;
import home.HomeFragment;

/** The game centre's banner and notice, whose taps the shared dispatchers route: the banner opens its link, the notice its whole text. */
@RunWith(RobolectricTestRunner.class)
public class CsBannerRoutesTest {

    private static View byId(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theBannerOpensItsLinkAndTheNoticeShowsItsWholeText() throws Exception {
        FoxServer server = GameSession.loggedIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                AppHost.waitFor(50, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        HomeFragment home = AppHost.waitFor(50, () -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) return (HomeFragment) f;
            }
            return null;
        });
        ((ViewPager) home.getView().findViewById(R.id.home_view_pager)).setCurrentItem(1);
        CsFragment cs = (CsFragment) home.getChildFragmentManager().getFragments().get(1);
        BGABanner banner = AppHost.waitFor(50, () -> {
            BGABanner b = cs.getView() == null ? null : (BGABanner) byId(cs.getView(), R.id.banner_cs);
            return b != null && b.getViews() != null && !b.getViews().isEmpty() ? b : null;
        });
        assertNotNull(banner);
        View page = banner.getViews().get(0);
        AppHost.waitFor(50, page::hasOnClickListeners);
        AppHost.tap(page);
        Intent link = AppHost.waitFor(50, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.baseUrl() + "/h5/bonus", link.getDataString());

        AppHost.tap(byId(cs.getView(), R.id.tv_csNotice));
        AlertDialog whole = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(whole);
        assertEquals("New lotteries every minute. Good luck!", shadowOf(whole).getMessage().toString());
    }
}
