package com.live.fox.user;

import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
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

import java.security.Permission;

import foxserver.FoxServer;

/** The settings screen as the profile menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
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
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        tap(setting.findViewById(R.id.setting_language));
        MultiLanguageActivity languages = Robolectric.buildActivity(MultiLanguageActivity.class,
                UserFlow.started(MultiLanguageActivity.class)).setup().get();
        RecyclerView rows = languages.findViewById(R.id.multi_language_recycler);
        RecyclerView.ViewHolder vietnamese = waitFor(() -> rows.findViewHolderForAdapterPosition(1));

        SecurityManager before = System.getSecurityManager();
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
            System.setSecurityManager(before);
        }
        try {
            assertTrue(exited);
            Intent restart = UserFlow.started(SplashActivity.class);
            assertNotNull(restart);
            server.store().language = null;
            Robolectric.buildActivity(SplashActivity.class, restart).setup();
            assertNotNull(UserFlow.started(com.live.fox.MainActivity.class));
            assertEquals("vi", server.store().language);
        } finally {
            MMKV.defaultMMKV().encode("language", "en");
        }
    }
}
