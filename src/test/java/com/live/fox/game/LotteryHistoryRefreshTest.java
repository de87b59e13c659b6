/*
 * Checks that pulling down a lottery history list sends a fresh request for its first page and
 * resets the dialog's paging. The test opens two different history dialogs from the latest-results
 * dialog, sets each one's page to 2, pulls, and checks that the page field is back at 0. For the
 * first dialog it also reads the page parameter the fake server recorded. The pull helper clears
 * the server's stored request for the history endpoint before pulling, so the request it waits for
 * can only come from that pull.
 */
package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.dialog.LotteryHistoryDialog;
import app.dialog.LotteryHistoryDialogFragment;
import app.dialog.LotteryResultDialog;
import foxserver.FoxServer;

/** The history dialogs' pull to refresh (DispatchListener kinds 17 and 18): each reloads its own first page. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHistoryRefreshTest {
    /**
     * Key under which the fake server's store keeps the last request to the history endpoint; pull
     * removes it and then waits for it to come back.
     */
    private static final String HISTORY = "/lottery-client/lottery/getLotteryResultHistoryByName";

    @Test
    public void pullingAHistoryReloadsItsFirstPage() throws Exception {
        FoxServer server = GameSession.loggedIn();
        LotteryResultDialog results = GameSession.openResults();
        FragmentActivity host = results.requireActivity();

        AppHost.tap(results.getView().findViewById(R.id.rePK10));
        LotteryHistoryDialogFragment pk10 = opened(host, LotteryHistoryDialogFragment.class);
        // Starting from page 2 makes both checks meaningful: a refresh that kept the paging would
        // send page 2 and leave the field at 2.
        pk10.page = 2;
        // The server saw page 0 in the request's params, and the dialog's own counter also went
        // back to 0.
        assertEquals(0, pull(server, pk10.refreshLayout).get("page").getAsInt());
        assertEquals(0, pk10.page);

        AppHost.tap(results.getView().findViewById(R.id.reYXX));
        LotteryHistoryDialog other = opened(host, LotteryHistoryDialog.class);
        other.page = 2;
        pull(server, other.refreshLayout);
        assertEquals(0, other.page);
    }

    /**
     * Finds the dialog by its simple class name, used as its fragment tag, then waits until its
     * view exists. A final wait whose condition never holds gives queued work time to run before
     * the dialog is touched.
     */
    private static <T extends DialogFragment> T opened(FragmentActivity host, Class<T> type) throws Exception {
        T dialog = AppHost.waitFor(50, () -> type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())));
        assertNotNull(AppHost.waitFor(50, () -> dialog.getView()));
        AppHost.waitFor(50, () -> null);
        return dialog;
    }

    /** A pull to refresh: the layout hands itself to its owner's listener; returns the params of the request it sends. */
    private static JsonObject pull(FoxServer server, SmartRefreshLayout layout) throws Exception {
        // The old entry is removed under the store's lock, so any entry found afterwards was sent
        // by this pull and not by the dialog's first load.
        synchronized (server.store()) {
            server.store().received.remove(HISTORY);
        }
        // The false argument is the plain refresh pull, as opposed to the load-more pull the other
        // tests pass true for.
        AppHost.pull(layout, false);
        JsonObject request = AppHost.waitFor(50, () -> {
            synchronized (server.store()) {
                return server.store().received.get(HISTORY);
            }
        });
        assertNotNull(request);
        // Only the params object is returned, so callers read fields such as page directly.
        return request.getAsJsonObject("params");
    }
}
