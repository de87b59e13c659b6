/*
 * Tests the user search screen. A query is entered and submitted through the keyboard's search
 * action, and the results are read from the adapter. Following a result is then checked both in
 * the server's store and in the row's fan count. A blank query must be refused with a toast.
 */
package com.live.fox.message;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.data.entity.User;
import com.live.fox.live.LiveSession;
import com.live.fox.ui.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFindsUsersByPartOfTheirNameAndFollowsOne() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();

        // Upper-case "IN" must still find Linh and Minh, so the match ignores case; Lan has no
        // "in" and must be absent.
        search.searchInput.setText("IN");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(50, () -> search.adapter.getData().isEmpty() ? null : true);
        List<String> names = new ArrayList<>();
        for (Object u : search.adapter.getData()) names.add(((User) u).getNickname());
        assertTrue(names.toString(), names.contains("Linh") && names.contains("Minh") && !names.contains("Lan"));

        int row = names.indexOf("Linh");
        int fansBefore = ((User) search.adapter.getData().get(row)).getFans();
        RecyclerView list = search.resultList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        AppHost.tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_follow));
        // The searcher, uid 100002, follows the row, so its following list must gain 100001.
        assertTrue(AppHost.waitFor(50, () -> server.store().users.get(100002L).get("following").toString().contains("100001") ? true : null));
        TextView fans = AppHost.waitFor(50, () -> {
            TextView t = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_fansnum);
            // The fan count follows a full-width colon: with 7 fans before the tap, the row must
            // end in "：8".
            return t.getText().toString().endsWith("：" + (fansBefore + 1)) ? t : null;
        });
        assertTrue(fans != null);
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        AppHost.signIn("lan@example.com", "abc123");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Spaces only: the search must be refused as empty, and the toast must be the search_empty
        // string.
        search.searchInput.setText("  ");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_empty), AppHost.waitFor(50, ShadowToast::getTextOfLatestToast));
    }
}
