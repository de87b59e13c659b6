/*
 * Follows the profile's Following list to a followed user's page. It checks that the page shows
 * the server's data for uid 200001 and that unfollowing there updates both the page and the
 * server. The avatar in the first row puts the uid in the started intent. The counts label is
 * formatted from R.string.user_detail_counts with the follower count first, as the change from 2
 * to 1 after unfollowing shows.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.MyFollowActivity;
import com.live.fox.ui.mine.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import foxserver.FoxServer;

/** A user's page, as the avatar in the profile's follow list opens it: the server's user, and follow from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UserDetailTest {

    @Test
    public void theAvatarOpensTheUsersPageWhereFollowWorks() throws Exception {
        // Linh and Lan follow Mai (200001), who follows Thu.
        FoxServer server = UserFlow.startApp();
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        tap(waitFor(() -> withText(main.getWindow().getDecorView(), "Following")));
        MyFollowActivity follows = UserFlow.show(MyFollowActivity.class, UserFlow.started(MyFollowActivity.class));
        // Only waits for the follow list to load; the returned value is not used.
        waitFor(() -> follows.followAdapter.getData().isEmpty() ? null : true);
        tap(follows.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_head));
        Intent opened = UserFlow.started(UserDetailActivity.class);
        // The default of 0 makes a missing uid extra fail the check.
        assertEquals(200001L, opened.getLongExtra("uid", 0));

        UserDetailActivity detail = UserFlow.show(UserDetailActivity.class, opened);
        TextView counts = detail.findViewById(R.id.user_detail_counts), follow = detail.findViewById(R.id.user_detail_follow);
        // Two users follow 200001 and it follows one, giving the arguments 2 and 1; the wait lasts
        // until the label has any text.
        assertEquals(detail.getString(R.string.user_detail_counts, 2, 1), waitFor(() -> counts.length() > 0 ? counts.getText().toString() : null));
        assertTrue(((TextView) detail.findViewById(R.id.tv_name)).getText().toString().contains("Mai"));
        assertEquals(detail.getString(R.string.identity_id) + 200001, ((TextView) detail.findViewById(R.id.tv_ud)).getText().toString());
        // The focused label means the logged-in user already follows this user.
        assertEquals(detail.getString(R.string.focused), follow.getText().toString());

        tap(follow);
        // Tapping unfollows: the label turns to focus, the first count drops from 2 to 1, and the
        // server's following list for 100001 loses 200001.
        assertNotNull(waitFor(() -> detail.getString(R.string.focus).contentEquals(follow.getText()) ? true : null));
        assertEquals(detail.getString(R.string.user_detail_counts, 1, 1), counts.getText().toString());
        assertFalse(server.store().users.get(100001L).getAsJsonArray("following").toString().contains("200001"));
    }
}
