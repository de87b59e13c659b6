/*
 * Checks the notification prompt on a fresh start without signing in. Notifications are switched
 * off in the shadow NotificationManager, SplashActivity is launched, and the activity it starts is
 * built as MainActivity. The test then waits for the "notification dialog" fragment and taps
 * confirm. Confirming must start the system's per-app notification settings for this package and
 * store the "notification is showed" flag in SpUtils.
 */
package com.live.fox.dialog;

import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.ui.SplashActivity;
import com.live.fox.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationDialogFragmentTest {

    /** With notifications off, the main screen asks once; "confirm" opens the app's notification settings and the ask is remembered. */
    @Test
    public void theMainScreenAsksToTurnOnNotifications() throws Exception {
        AppHost.start();
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are disabled before any activity is built, so the main screen sees them
        // switched off when it starts.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen starts the next activity through the application context, so the
        // intent is taken from the application's shadow and not from an activity.
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        DialogFragment ask = waitFor(() -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("notification dialog");
            return d != null && d.getView() != null ? d : null;
        });
        tap(ask.getView().findViewById(R.id.notification_dialog_confirm));

        Intent settings = shadowOf(main).getNextStartedActivity();
        // These are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
        // Settings.EXTRA_APP_PACKAGE, which open the notification page of a single app.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // The flag is read with a default of false, so this passes only if the dialog actually
        // wrote true.
        assertTrue(SpUtils.getInstance().getBoolean("notification is showed", false));
    }
}
