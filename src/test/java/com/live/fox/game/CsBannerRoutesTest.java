/*
 * Drives the game centre page against the server returned by sign-in. It first waits for the
 * banner to build its pages, taps the first page and checks that an ACTION_VIEW intent for the
 * server's bonus page starts. It then taps the notice view on the same fragment view and reads the
 * latest alert dialog's message.
 */
package com.live.fox.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.AppHost;
import com.live.fox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.bingoogolapple.bgabanner.BGABanner;
import foxserver.FoxServer;
import live.kotlin.code.ui.homegame.CsFragment;

/** The game centre's banner and notice, whose taps the shared dispatchers route: the banner opens its link, the notice its whole text. */
@RunWith(RobolectricTestRunner.class)
public class CsBannerRoutesTest {

    /**
     * Depth-first search that returns the first view with the id, root itself included, or null
     * when none matches, so callers must check the result or wait for it.
     */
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
        CsFragment cs = GameSession.openGameCentre();
        // Returning null keeps waitFor polling, so a banner that is still loading or has no pages
        // never reaches the tap below.
        BGABanner banner = AppHost.waitFor(50, () -> {
            BGABanner b = cs.getView() == null ? null : (BGABanner) byId(cs.getView(), R.id.banner_cs);
            return b != null && b.getViews() != null && !b.getViews().isEmpty() ? b : null;
        });
        assertNotNull(banner);
        View page = banner.getViews().get(0);
        // Waits until the page has a click listener, so the tap is not lost on a page the banner
        // has not yet wired.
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
