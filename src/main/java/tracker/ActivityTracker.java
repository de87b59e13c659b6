package tracker;

import android.app.Activity;

import com.live.fox.common.CommonApp;

import java.lang.ref.WeakReference;

/**
 * Records the resumed activity as the app's top activity (com.live.fox.utils.ActivityUtils).
 */
public final class ActivityTracker {

    public static void track(Activity activity) {
        CommonApp.topActivity = new WeakReference<>(activity);
    }
}
