package track;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import config.AppClientFlags;
import config.AppConfig;

/** Attribution events of the store build: a login is reported to Adjust under the config's "aj_login" token. */
public final class TrackManager {
    public enum Holder {
        SINGLETON;
        private static final TrackManager INSTANCE = new TrackManager();

        public static TrackManager getInstance(Holder holder) {
            return INSTANCE;
        }
    }

    public static void reportLogin() {
        Object token = AppConfig.configMap().get("aj_login");
        if (AppClientFlags.isForGooglePlay && token != null) {
            Adjust.trackEvent(new AdjustEvent(token.toString()));
        }
    }
}
