package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.xusdt.GameTypeBean;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import live.kotlin.code.ui.homegame.CsFragment;

@RunWith(RobolectricTestRunner.class)
public class CsFragmentTest {

    private static Intent started() throws InterruptedException {
        return AppHost.waitFor(50, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The view with that id under root whose texts include text. */
    private static View find(View root, int id, String text) {
        if (root.getId() == id && AppHost.texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getChildCount() > 0) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aLotteryOfTheHotGamesOpensItsBetScreen() throws Exception {
        GameSession.loggedIn();
        CsFragment cs = GameSession.openGameCentre();
        RecyclerView hot = AppHost.waitFor(50, () -> recycler(cs.getView()));
        // Scrolled down to the lotteries.
        View lottery = AppHost.waitFor(50, () -> {
            hot.scrollBy(0, 200);
            return find(hot, R.id.ll_cs_hotgame_left, "Tencent 1 minute");
        });
        assertNotNull(lottery);
        AppHost.tap(lottery);
        Intent bet = started();
        assertNotNull(bet);
        assertEquals(LotteryBetActivity.class.getName(), bet.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<GameTypeBean> games = (List<GameTypeBean>) bet.getSerializableExtra("lottery game list");
        assertEquals("txssc", games.get(bet.getIntExtra("Lottery Bet position", -1)).name);
    }
}
