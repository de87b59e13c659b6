package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.dialog.LotteryHistoryDialog;
import app.dialog.LotteryHistoryDialogFragment;
import app.dialog.LotteryResultDialog;
import app.dialog.ShareSheetFragment;
import foxserver.FoxServer;

/** The history dialogs' pull to refresh (DispatchListener kinds 17 and 18): each reloads its own first page. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHistoryRefreshTest {
    private static final String HISTORY = "/lottery-client/lottery/getLotteryResultHistoryByName";

    @Test
    public void pullingAHistoryReloadsItsFirstPage() throws Exception {
        FoxServer server = GameSession.loggedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareSheetFragment().show(host.getSupportFragmentManager(), "share");
        ShareSheetFragment sheet = GameSession.waitFor(() -> (ShareSheetFragment) host.getSupportFragmentManager().findFragmentByTag("share"));
        GameSession.waitFor(() -> sheet.getView());
        AppHost.tap(sheet.getView().findViewById(R.id.ll_lisi));
        LotteryResultDialog results = GameSession.waitFor(() -> (LotteryResultDialog)
                host.getSupportFragmentManager().findFragmentByTag(LotteryResultDialog.class.getSimpleName()));
        assertNotNull(GameSession.waitFor(() -> results.getResults()));

        AppHost.tap(results.getView().findViewById(R.id.rePK10));
        LotteryHistoryDialogFragment pk10 = opened(host, LotteryHistoryDialogFragment.class);
        pk10.page = 2;
        assertEquals(0, pull(server, pk10.refreshLayout).get("page").getAsInt());
        assertEquals(0, pk10.page);

        AppHost.tap(results.getView().findViewById(R.id.reYXX));
        LotteryHistoryDialog other = opened(host, LotteryHistoryDialog.class);
        other.page = 2;
        pull(server, other.refreshLayout);
        assertEquals(0, other.page);
    }

    private static <T extends DialogFragment> T opened(FragmentActivity host, Class<T> type) throws Exception {
        T dialog = GameSession.waitFor(() -> type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())));
        assertNotNull(GameSession.waitFor(() -> dialog.getView()));
        GameSession.waitFor(() -> null);
        return dialog;
    }

    /** A pull to refresh: the layout hands itself to its owner's listener; returns the params of the request it sends. */
    private static JsonObject pull(FoxServer server, SmartRefreshLayout layout) throws Exception {
        synchronized (server.store()) {
            server.store().received.remove(HISTORY);
        }
        Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
        JsonObject request = GameSession.waitFor(() -> {
            synchronized (server.store()) {
                return server.store().received.get(HISTORY);
            }
        });
        assertNotNull(request);
        return request.getAsJsonObject("params");
    }
}
