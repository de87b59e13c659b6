package com.live.fox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.notice.LiveRoomListFragment;

/** The start command's path: from the splash screen to a job on each tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WholeAppTest {
    @Test
    public void fromTheSplashToAJobOnEachTab() throws Exception {
        AppHost.start();
        AppHost.logIn(100001);
        MainActivity main = AppHost.startMain();

        // Home: the games and rooms the server holds; the search icon opens the user search.
        assertTrue(texts(main.homeFragment.getView()).contains("Fortune Tiger"));
        AppHost.tap(main.homeFragment.getView().findViewById(R.id.live_title_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Live: a column lists the server's rooms; a tile enters the room.
        AppHost.tap(main.findViewById(R.id.llTab2));
        LiveRoomListFragment column = AppHost.waitFor(() -> {
            if (main.liveFragment == null || !main.liveFragment.isAdded()) return null;
            for (Fragment f : main.liveFragment.getChildFragmentManager().getFragments()) {
                LiveRoomListFragment list = f instanceof LiveRoomListFragment ? (LiveRoomListFragment) f : null;
                // Shown once the loading placeholders give the grid back to the rooms' adapter.
                if (list != null && list.getView() != null && list.recyclerView.getAdapter() == list.adapter
                        && list.adapter.getData().size() > 0 && list.recyclerView.findViewHolderForAdapterPosition(0) != null) return list;
            }
            return null;
        });
        assertNotNull(column);
        RecyclerView rooms = column.recyclerView;
        AppHost.tap(rooms.findViewHolderForAdapterPosition(0).itemView);
        assertNotNull(nextStarted());

        // Games: the game tab lists the platforms' games.
        AppHost.tap(main.findViewById(R.id.llTab3));
        assertNotNull(AppHost.waitFor(() -> main.gameFragment != null && main.gameFragment.getView() != null
                && texts(main.gameFragment.getView()).contains("Fortune Tiger") ? main.gameFragment : null));

        // Me: the profile shows the signed-in user.
        AppHost.tap(main.findViewById(R.id.llTab4));
        assertNotNull(AppHost.waitFor(() -> main.profileFragment != null && main.profileFragment.getView() != null
                && texts(main.profileFragment.getView()).contains("Linh") ? main.profileFragment : null));
    }

    private static Intent nextStarted() throws InterruptedException {
        return AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
