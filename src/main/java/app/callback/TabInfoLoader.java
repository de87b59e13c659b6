package app.callback;

/** Told when the splash's tab request has ended, whether it brought tabs or not. */
public interface TabInfoLoader {
    void loadTabsInfo();
}
