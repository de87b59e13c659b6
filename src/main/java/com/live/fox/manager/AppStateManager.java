package com.live.fox.manager;

import state.AppState;

/** The app-wide state of a session, set up once the start-up config is in. */
public final class AppStateManager {

    /** A new session starts with no update dialog up, so queued dialogs may show. */
    public static void init() {
        AppState.updateDialogShowing = false;
    }
}
