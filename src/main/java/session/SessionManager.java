package session;

import com.live.fox.manager.UserManager;

/** The login session. init() starts a new one after a login: what the previous user's session kept is dropped. */
public final class SessionManager {
    public enum Holder {
        SINGLETON;
        private static final SessionManager INSTANCE = new SessionManager();

        public static SessionManager getInstance(Holder holder) {
            return INSTANCE;
        }
    }

    public static void init() {
        UserManager.hiddenLiveIds.clear();
    }
}
