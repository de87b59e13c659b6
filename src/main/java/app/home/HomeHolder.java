package app.home;

import home.HomeFragment;

/** The home screen as MainHandlerCallback's home message reaches it. */
public final class HomeHolder {
    public final HomeFragment host;

    public HomeHolder(HomeFragment host) {
        this.host = host;
    }
}
