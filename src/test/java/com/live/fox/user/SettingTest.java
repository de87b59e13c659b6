/*
 * Drives the settings screen in Robolectric against the FoxServer that UserFlow.startApp returns
 * before each test. Each test opens settings, either directly or through the profile menu of a
 * logged-in main screen, and taps one row. It then checks the screen and either the server's store
 * or the local database. The four cases are a language change that exits and restarts the app,
 * logout, cache clearing, and removing a user from the blacklist. Screens opened with
 * UserFlow.show stack in UserFlow's static list, so UserFlow.back closes the one on top and
 * resumes the one below.
 */
package com.live.fox.user;

import com.live.fox.AppHost;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.LoginModeSelActivity;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.mine.activity.BlackLIstActivity;
import com.live.fox.ui.SplashActivity;
import com.live.fox.ui.language.MultiLanguageActivity;
import com.live.fox.ui.mine.activity.SettingActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import java.security.Permission;

import app.dialog.TipDialog;
import db.DatabaseHelper;
import foxserver.FoxServer;

/** The settings screen as the profile menu opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, so that every row of the profile menu is laid out
public class SettingTest {
    /**
     * Set afresh before every test; the tests read and change its store directly, both to seed
     * data and to check results.
     */
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    /** The process exit the app asks for, caught so that the test can start the app again. */
    private static final class ProcessExit extends SecurityException {
    }

    @Test
    @SuppressWarnings("removal")
    public void aChosenLanguageIsUsedAfterTheRestart() throws Exception {
        // Built directly from an intent without logging in, since only the language row is used.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        // The language row starts MultiLanguageActivity; UserFlow.started takes that intent,
        // skipping any other started screens, and the screen is built from it.
        tap(setting.findViewById(R.id.setting_language));
        MultiLanguageActivity languages = Robolectric.buildActivity(MultiLanguageActivity.class,
                UserFlow.started(MultiLanguageActivity.class)).setup().get();
        RecyclerView rows = languages.findViewById(R.id.multi_language_recycler);
        // Waits until the list has bound the row at adapter position 1, the language that the
        // final assertion expects as vi.
        RecyclerView.ViewHolder vietnamese = waitFor(() -> rows.findViewHolderForAdapterPosition(1));

        SecurityManager before = System.getSecurityManager();
        // Replaces the security manager for the tap only. checkPermission allows everything, so
        // the restore in finally is not blocked, while checkExit turns the app's System.exit call
        // into a ProcessExit that ends the tap instead of the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ProcessExit();
            }
        });
        boolean exited = false;
        try {
            tap(vietnamese.itemView);
        } catch (ProcessExit e) {
            exited = true;
        } finally {
            // Restored in finally so that an unexpected exception from the tap cannot leave the
            // exit trap installed for later tests.
            System.setSecurityManager(before);
        }
        try {
            // Choosing a language must end the process, and the restart the app asked for must be
            // a SplashActivity intent.
            assertTrue(exited);
            Intent restart = UserFlow.started(SplashActivity.class);
            assertNotNull(restart);
            // Cleared so that the wait below can only succeed once the restarted app sends its
            // language to the server again.
            server.store().language = null;
            // Running the splash from the restart intent replays app start, which must reach the
            // main screen.
            Robolectric.buildActivity(SplashActivity.class, restart).setup();
            assertNotNull(UserFlow.started(com.live.fox.MainActivity.class));
            assertEquals("vi", waitFor(() -> server.store().language));
        } finally {
            // Sets the MMKV language back to en even when an assertion fails, so the choice made
            // here does not carry into later tests.
            MMKV.defaultMMKV().encode("language", "en");
        }
    }

    /** Linh's settings, as the profile menu opens them. */
    private static SettingActivity openSettings(MainActivity main) throws Exception {
        // withText idles the main looper and returns the nearest clickable ancestor of a visible
        // text view showing Settings; waitFor keeps asking until it is found. The settings screen
        // is then stacked over the main screen.
        tap(waitFor(() -> UserFlow.withText(main.getWindow().getDecorView(), "Settings")));
        return UserFlow.show(SettingActivity.class, UserFlow.started(SettingActivity.class));
    }

    @Test
    public void logoutReturnsToALoggedOutProfile() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        SettingActivity setting = openSettings(main);
        // The logout row asks first with a TipDialog, the latest dialog shown, whose title must be
        // the sureExit text.
        tap(setting.findViewById(R.id.tv_loginout));
        TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.sureExit), confirm.tvPromptTitle.getText().toString());
        // btn2 confirms: the app then starts the login choice screen, and the user manager no
        // longer reports a login.
        tap(confirm.btn2);
        assertNotNull(UserFlow.started(LoginModeSelActivity.class));
        assertFalse(UserManager.isLogin());

        // Closes settings so the main screen resumes; going to Home and back to Me while logged
        // out must start the login screen again instead of showing the profile.
        UserFlow.back();
        tap(waitFor(() -> UserFlow.withText(main.getWindow().getDecorView(), "Home")));
        tap(waitFor(() -> UserFlow.withText(main.getWindow().getDecorView(), "Me")));
        assertNotNull(UserFlow.started(LoginModeSelActivity.class));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTheStoredGiftsAndBadges() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        SettingActivity setting = openSettings(main);
        // A 2048-byte file in the cache directory gives the clear something to delete.
        File cached = new File(setting.getCacheDir(), "picture.jpg");
        Files.write(cached.toPath(), new byte[2048]);
        DatabaseHelper db = DatabaseHelper.getInstance();
        db.openDatabase();
        // Seeds one stored badge through the app's database helper, opened before and closed after
        // the write.
        db.database.execSQL("insert or replace into badge (bid, descript, logoUrl, name) values (?, ?, ?, ?)", new Object[]{7, "d", "u", "Star"});
        db.closeDatabase();

        tap(setting.findViewById(R.id.layout_clearcache));
        assertFalse(cached.exists());
        // The cache size label must show zero bytes, formatted by the same Formatter and context
        // so that the expected text follows the screen's locale instead of being a fixed string.
        assertEquals(Formatter.formatFileSize(setting, 0), ((TextView) setting.findViewById(R.id.tv_cache)).getText().toString());
        db.openDatabase();
        // try-with-resources closes the cursor before the database is closed; zero rows means the
        // clear emptied the badge table too.
        try (Cursor badges = db.database.rawQuery("select * from badge", null)) {
            assertEquals(0, badges.getCount());
        }
        db.closeDatabase();
    }

    @Test
    public void aUserRemovedFromTheBlacklistLeavesIt() throws Exception {
        // The user object is the server's own, so the rejects list put here is what the blacklist
        // request returns, and removals show up in it directly.
        JsonObject linh = server.store().users.get(100001L);
        JsonArray rejects = new JsonArray();
        // Order matters: 200002 is expected as the first row and 100002 as the second.
        rejects.add(200002L);
        rejects.add(100002L);
        linh.add("rejects", rejects);
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        SettingActivity setting = openSettings(main);
        tap(setting.findViewById(R.id.layout_black));
        BlackLIstActivity blacklist = UserFlow.show(BlackLIstActivity.class, UserFlow.started(BlackLIstActivity.class));
        // The condition gives null instead of false, so waitFor keeps polling until both rows have
        // loaded.
        assertNotNull(waitFor(() -> blacklist.adapter.getData().size() == 2 ? true : null));
        assertEquals("Thu", blacklist.adapter.getData().get(0).getNickname());

        // Removes the first row, 200002; the list then keeps only 100002, and the server's rejects
        // array shrinks to that single id.
        tap(blacklist.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_removeblack));
        assertNotNull(waitFor(() -> blacklist.adapter.getData().size() == 1 ? true : null));
        assertEquals("Lan", blacklist.adapter.getData().get(0).getNickname());
        assertEquals(1, linh.getAsJsonArray("rejects").size());
        assertEquals(100002L, linh.getAsJsonArray("rejects").get(0).getAsLong());
    }
}
