/*
 * Drives the profile tab and the screens its menu opens against the FoxServer returned by
 * UserFlow.startApp, through Robolectric. Each test logs in with UserFlow.openProfile and opens a
 * screen by its menu label with UserFlow.open. It then polls with AppHost.waitFor until the
 * asynchronous load settles. Finally it compares what is shown with data read from or put into
 * server.store(). Tests that need extra data add it to the store before the screen that loads it
 * is opened. The counter helper refreshes the profile and reads one social counter, and shownName
 * reads the name bound into a list row.
 */
package com.live.fox.user;

import com.live.fox.AppHost;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.LoginModeSelActivity;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.mine.activity.EditUserInfoActivity;
import com.live.fox.ui.mine.activity.EditorMarkActivity;
import com.live.fox.ui.mine.activity.EditorNameActivity;
import com.live.fox.ui.mine.activity.LiveProfitActivity;
import com.live.fox.ui.mine.activity.MyFansActivity;
import com.live.fox.ui.mine.activity.MyFollowActivity;
import com.live.fox.ui.mine.activity.noble.MyNoble2Activity;
import com.live.fox.ui.mine.activity.noble.NobleActivity;
import com.live.fox.ui.mine.activity.MyPronActivity;
import com.live.fox.ui.mine.activity.ShareActivity;
import com.live.fox.ui.mine.activity.ShopActivity;
import com.live.fox.ui.mine.activity.ZblbActivity;
import com.live.fox.ui.mine.activity.TransactionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.TipDialog;

import foxserver.FoxServer;

/** The "Me" tab and the screens its menu opens, for Linh (who follows two anchors). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, so that every row of the menu is laid out
public class ProfileTest {
    /**
     * The server handle for the current test; all store() reads and writes in the tests go to it,
     * both to set up data and to check what the app wrote back.
     */
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test works on the server that startApp returned for it.
        server = UserFlow.startApp();
    }

    /** The name shown in a row of a list. */
    private static String shownName(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and that
        // would throw here; the tall screen set in @Config keeps the first rows laid out. The cast
        // assumes the row has a TextView with id tv_name.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theProfileShowsTheUserCardAndTheConfiguredMenu() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        View shown = main.profileFragment.getView();
        // The ID line prefixes the uid 100001, which is also the key the store uses for this user.
        assertEquals("Linh", ((TextView) shown.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("ID: 100001", ((TextView) shown.findViewById(R.id.profile_id)).getText().toString());
        // The expected balance is formatted from the store's goldCoin with the app's own
        // MoneyFormatter, so the check follows whatever amount the seed holds.
        String balance = format.MoneyFormatter.INSTANCE.format(server.store().users.get(100001L).get("goldCoin").getAsDouble());
        // The balance is polled until it appears, since it may not be in the view at once; waitFor
        // returns the text once shownText finds it.
        assertEquals(balance, waitFor(() -> UserFlow.shownText(shown, balance)));
        // Each label is passed as the assertion message, so a failure names the missing row.
        for (String row : new String[]{"Following", "Fans", "Wallet", "Shop", "My VIP", "Transactions", "Settings"}) {
            assertNotNull(row, UserFlow.withText(shown, row));
        }
    }

    @Test
    public void aLostLoginSendsTheProfileToTheLogin() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        // Clearing the server's tokens leaves the token the app holds unknown to the server, so
        // the next profile request comes back as a lost login.
        server.store().tokens.clear();
        // A pull with false refreshes the profile and sends that request; the app is expected to
        // start LoginModeSelActivity in answer.
        AppHost.pull(main.profileFragment.getView().findViewById(R.id.refresh_refresh_layout), false);
        assertNotNull(UserFlow.started(LoginModeSelActivity.class));
    }

    @Test
    public void theFollowListShowsTheServersItemsAndPages() throws Exception {
        // Adds 23 followed users on top of those the seed already gives user 100001, so the list
        // runs past one page.
        JsonObject linh = server.store().users.get(100001L);
        for (int i = 0; i < 23; i++) {
            // deepCopy gives each new entry a complete profile, and setting its uid and nickname
            // leaves user 100002 itself unchanged.
            JsonObject u = server.store().users.get(100002L).deepCopy();
            u.addProperty("uid", 400000 + i);
            u.addProperty("nickname", "Fan" + i);
            server.store().users.put(400000L + i, u);
            linh.getAsJsonArray("following").add(400000 + i);
        }
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        MyFollowActivity follows = UserFlow.open(main, "Following", MyFollowActivity.class);
        // The first page is expected to hold 20 rows; the lambda returns null until then, so
        // waitFor keeps polling.
        assertEquals(Integer.valueOf(20), waitFor(() -> follows.followAdapter.getData().size() == 20 ? 20 : null));
        // Both the adapter's data and the bound row are checked, so a correct list that fails to
        // bind still fails the test.
        assertEquals("Mai", follows.followAdapter.getData().get(0).getNickname());
        assertTrue(shownName(follows.recyclerView, 0).contains("Mai"));
        AppHost.pull(follows.refreshLayout, true);
        // A pull with true loads the next page: 23 added plus 2 seeded makes 25, so 5 rows join
        // the first 20.
        assertEquals(Integer.valueOf(25), waitFor(() -> follows.followAdapter.getData().size() == 25 ? 25 : null));
    }

    /**
     * The counter shown above a label of the profile's social row after a pull to refresh the profile,
     * once it reads as expected (else as it last read).
     */
    private static String counter(MainActivity main, String label, String expected) throws Exception {
        // Refreshing first makes the profile fetch its counts again, so a change made on another
        // screen shows up.
        AppHost.pull(main.profileFragment.getView().findViewById(R.id.refresh_refresh_layout), false);
        // A one-element array lets the lambda record each reading, because a captured local must
        // be effectively final.
        String[] last = {null};
        // The text by the label reads like "2\nFans", the number and a line break before the
        // label; matching the expected value plus the break keeps "2" from matching "20".
        waitFor(() -> (last[0] = UserFlow.shownText(main.getWindow().getDecorView(), label)) != null
                && last[0].startsWith(expected + "\n") ? last[0] : null);
        // The first line is the number, so "2\nFans" gives "2". String.valueOf turns a reading
        // that stayed null into "null", so the caller's assertEquals fails with a message instead
        // of a NullPointerException.
        return String.valueOf(last[0]).split("\n")[0];
    }

    @Test
    public void followAndUnfollowChangeTheCounters() throws Exception {
        // Mai follows Thu; Linh and Lan follow Mai.
        MainActivity main = UserFlow.openProfile("0933333333", "mai123");
        // User 200001 starts with one followed user and two fans in the seed.
        assertEquals("1", counter(main, "Following", "1"));
        assertEquals("2", counter(main, "Fans", "2"));

        MyFansActivity fans = UserFlow.open(main, "Fans", MyFansActivity.class);
        // Waits for both fans to load, so that row 0 exists before it is tapped.
        waitFor(() -> fans.fansAdapter.getData().size() == 2 ? true : null);
        // tv_follow on the first fan follows that fan back.
        tap(fans.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow));
        // The has check covers the case where the user has no following array; the count is
        // expected to go from 1 to 2.
        assertNotNull(waitFor(() -> server.store().users.get(200001L).has("following")
                && server.store().users.get(200001L).getAsJsonArray("following").size() == 2 ? true : null));
        UserFlow.back();
        // Back on the profile, the refreshed Following counter is expected to read the new total
        // of 2.
        assertEquals("2", counter(main, "Following", "2"));

        MyFollowActivity follows = UserFlow.open(main, "Following", MyFollowActivity.class);
        waitFor(() -> follows.followAdapter.getData().size() == 2 ? true : null);
        // The screen loads its list again half a second after it opens: a Remove before that answer could be undone by it.
        java.util.List<?> first = follows.followAdapter.getData();
        // Polls until the adapter holds a different list object (compared by reference, not by
        // content), which marks the second load as done, so that load cannot undo the tap below.
        waitFor(100, () -> follows.followAdapter.getData() != first ? true : null);
        // tv_remove unfollows the first row, and the list is expected to shrink to 1.
        tap(follows.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove));
        assertTrue(waitFor(() -> follows.followAdapter.getData().size() == 1 ? true : null));
        UserFlow.back();
        assertEquals("1", counter(main, "Following", "1"));
    }

    @Test
    public void aNicknameChangeCostsTheFeeAndShowsAndALongOneIsRefused() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        EditUserInfoActivity edit = UserFlow.open(main, "Edit profile", EditUserInfoActivity.class);
        // rl_name opens the nickname editor; UserFlow.started gets the intent that was started,
        // and UserFlow.show builds the screen from it.
        tap(edit.findViewById(R.id.rl_name));
        EditorNameActivity name = UserFlow.show(EditorNameActivity.class, UserFlow.started(EditorNameActivity.class));

        // An 11-character name is refused with the nickNameTen toast, before any dialog opens.
        name.nickEditor.setText("LinhLinhLin");
        tap(name.rightText);
        assertEquals(name.getString(R.string.nickNameTen), waitFor(AppHost::lastToast));

        // A 9-character name passes the length check and leads to a confirmation dialog that
        // quotes the fee.
        name.nickEditor.setText("Linh Tran");
        tap(name.rightText);
        TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
        // The prompt is the changeNickname format filled with 100, the fee expected for a nickname
        // change.
        assertEquals(String.format(name.getString(R.string.changeNickname), 100), confirm.tvPromptTitle.getText().toString());
        // btn2 confirms, and the editor is then expected to finish.
        tap(confirm.btn2);
        assertTrue(waitFor(() -> name.isFinishing() ? true : null));
        JsonObject linh = server.store().users.get(100001L);
        assertEquals("Linh Tran", linh.get("nickname").getAsString());
        // The stored balance is expected to be 4900 once the fee of 100 is taken; 0.001 is the
        // tolerance for comparing doubles.
        assertEquals(4900.0, linh.get("goldCoin").getAsDouble(), 0.001);
        UserFlow.back();
        // Going back must show the new name on the edit screen without a manual refresh.
        assertEquals("Linh Tran", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theTransactionsShowTheServersRecordsAndPage() throws Exception {
        // Lan's records of the last days: 25 rewards of 2 coins.
        for (int i = 0; i < 25; i++) {
            // Each record is a reward of 2 goldCoin for user 100002, with creation times one
            // minute apart and the newest first.
            JsonObject record = new JsonObject();
            record.addProperty("id", 700000 + i);
            record.addProperty("trn", "T" + (700000 + i));
            record.addProperty("uid", 100002);
            record.addProperty("type", 3);
            record.addProperty("name", "reward");
            record.addProperty("field", "goldCoin");
            record.addProperty("goldCoin", 2.0);
            record.addProperty("balance", 100.0);
            record.addProperty("gmtCreate", System.currentTimeMillis() - i * 60_000L);
            server.store().records.add(record);
        }
        // Counts every record of user 100002, seeded ones included, so the expected total does not
        // depend on how many the seed holds.
        long lans = server.store().records.stream().filter(r -> r.get("uid").getAsLong() == 100002).count();
        MainActivity main = UserFlow.openProfile("lan@example.com", "abc123");
        TransactionActivity records = UserFlow.open(main, "Transactions", TransactionActivity.class);
        // The first page is expected to hold 20 records.
        assertNotNull(waitFor(() -> records.transactionAdapter.getData().size() == 20 ? true : null));
        AppHost.pull(records.refreshLayout, true);
        // After the next page loads, the list is expected to hold all of the user's records.
        assertNotNull(waitFor(() -> records.transactionAdapter.getData().size() == lans ? true : null));
    }

    @Test
    public void theShopAndThePropsShowTheServersProps() throws Exception {
        JsonObject linh = server.store().users.get(100001L);
        JsonArray cars = new JsonArray();
        // Gives user 100001 exactly one entry in cars, so Props is expected to list a single item.
        cars.add(32);
        linh.add("cars", cars);
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        ShopActivity shop = UserFlow.open(main, "Shop", ShopActivity.class);
        // The shop is expected to list 2 items.
        assertNotNull(waitFor(() -> shop.shopAdapter.getData().size() == 2 ? true : null));
        UserFlow.back();

        MyPronActivity props = UserFlow.open(main, "Props", MyPronActivity.class);
        assertNotNull(waitFor(() -> props.propAdapter.getData().size() == 1 ? true : null));
        assertEquals("Sports car", props.propAdapter.getData().get(0).getGname());
    }

    @Test
    public void theVipGradesShowTheServersGrades() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        NobleActivity grades = UserFlow.open(main, "VIP grades", NobleActivity.class);
        // waitFor returns vipInfos once it is no longer null, that is, once the grades have
        // loaded.
        assertNotNull(waitFor(() -> grades.vipInfos));
        assertEquals(5, grades.vipInfos.size());
        // The fifth grade's price is compared with the seed's vipGrades entry at index 4, with
        // 0.001 as the tolerance.
        assertEquals(server.store().seed.getAsJsonArray("vipGrades").get(4).getAsJsonObject().get("price").getAsDouble(), grades.vipInfos.get(4).getPrice(), 0.001);
        assertEquals(5, grades.tabLayout.getTabCount());
        // There is one tab per grade, and the last tab, at index 4, carries the grade_king label.
        assertEquals(grades.getString(R.string.grade_king), grades.tabLayout.getTabAt(4).getText().toString());
    }

    @Test
    public void theInviteScreenShowsTheUsersWhoJoined() throws Exception {
        // Hoa invited Linh and Lan.
        MainActivity main = UserFlow.openProfile("0987654321", "hoa888");
        ShareActivity share = UserFlow.open(main, "Invite", ShareActivity.class);
        // The seed has two users who joined through this user's invite.
        assertNotNull(waitFor(() -> share.shareRecordAdapter.getData().size() == 2 ? true : null));
        assertEquals("Linh", share.shareRecordAdapter.getData().get(0).getNickname());
        // contentEquals compares the CharSequence from getText with "2"; the lambda yields "2"
        // once the count has loaded.
        assertEquals("2", waitFor(() -> "2".contentEquals(share.tv_sharecount.getText()) ? "2" : null));
    }

    @Test
    public void myVipShowsTheGradeAndRefusesARankHideBelowKing() throws Exception {
        // Linh holds VIP number 800001 at Platinum (level 2).
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        MyNoble2Activity vip = UserFlow.open(main, "My VIP", MyNoble2Activity.class);
        // noble is null until the VIP data loads, and waitFor polls it.
        assertNotNull(waitFor(() -> vip.noble));
        assertEquals(2, vip.nobleLevel);
        // The VIP text is the goodName label followed by the VIP number.
        assertEquals(vip.getString(R.string.goodName) + "800001", vip.vipText.getText().toString());

        // Hiding the rank at level 2 is refused: the noNobelPer5 toast appears and the store's
        // rankHide flag stays 0.
        tap(vip.rankHideButton);
        assertEquals(vip.getString(R.string.noNobelPer5), waitFor(AppHost::lastToast));
        assertEquals(0, server.store().users.get(100001L).getAsJsonObject("vip").get("rankHide").getAsInt());
    }

    @Test
    public void aNewSignatureIsSavedAndShows() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        EditUserInfoActivity edit = UserFlow.open(main, "Edit profile", EditUserInfoActivity.class);
        tap(edit.findViewById(R.id.rl_qianming));
        EditorMarkActivity mark = UserFlow.show(EditorMarkActivity.class, UserFlow.started(EditorMarkActivity.class));
        // The editor opens with the stored signature.
        assertEquals("Hello!", mark.markEdit.getText().toString());
        mark.markEdit.setText("Good evening");
        // "Good evening" has 12 characters, and the remaining-count label is expected to read 18
        // after it.
        assertEquals("18", mark.remainCountText.getText().toString());
        tap(mark.rightText);
        assertTrue(waitFor(() -> mark.isFinishing() ? true : null));
        // Saving writes the signature to the store by the time the editor finishes.
        assertEquals("Good evening", server.store().users.get(100001L).get("signature").getAsString());
        UserFlow.back();
        // The edit screen shows the new signature after returning.
        assertEquals("Good evening", ((TextView) edit.findViewById(R.id.tv_qianming)).getText().toString());
    }

    @Test
    public void liveIncomeShowsTheAnchorsIncomeAndTheWithdrawRule() throws Exception {
        // Mai, an anchor, has earned 12000.
        MainActivity main = UserFlow.openProfile("0933333333", "mai123");
        LiveProfitActivity income = UserFlow.open(main, "Live income", LiveProfitActivity.class);
        // The total income must match the MoneyFormatter rendering of 12000, the amount seeded for
        // this anchor.
        assertEquals(format.MoneyFormatter.format(12000.0), ((TextView) income.findViewById(R.id.live_income_all)).getText().toString());
        tap(income.findViewById(R.id.withdraw_gold_rule));
        // The rule opens as a DialogFragment; waitFor polls the fragment manager until one is
        // attached.
        androidx.fragment.app.DialogFragment rule = waitFor(() -> (androidx.fragment.app.DialogFragment) income.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof androidx.fragment.app.DialogFragment).findFirst().orElse(null));
        String text = server.store().seed.getAsJsonObject("systemConfig").get("withdrawRule").getAsString();
        // The dialog is expected to show the withdrawRule text from the seed's systemConfig.
        assertEquals(text, waitFor(() -> UserFlow.shownText(rule.requireDialog().getWindow().getDecorView(), text)));
    }

    @Test
    public void liveRecordsShowTodaysSessionsFromTheServer() throws Exception {
        JsonObject session = new JsonObject();
        // A session from one minute ago until now is added to room 200001; its ml of 500 is what
        // the total gift line is expected to show.
        session.addProperty("start_time", System.currentTimeMillis() - 60_000);
        session.addProperty("end_time", System.currentTimeMillis());
        session.addProperty("ml", 500.0);
        session.addProperty("ffml", 50.0);
        session.addProperty("cp_statement", 20.0);
        server.store().rooms.get(200001L).getAsJsonArray("sessions").add(session);
        MainActivity main = UserFlow.openProfile("0933333333", "mai123");
        ZblbActivity records = UserFlow.open(main, "Live records", ZblbActivity.class);
        // Exactly one session is expected in the list, the one just added.
        assertNotNull(waitFor(() -> records.adapter.getData().size() == 1 ? true : null));
        assertEquals(format.MoneyFormatter.format(500.0), records.totalGiftText.getText().toString());
    }
}
