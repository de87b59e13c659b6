package config;

/** What this build of the client offers. */
public final class AppClientFlags {
    public static final boolean isForGooglePlay = false;
    public static final boolean IsAnchorClient = true;
    public static final boolean anchorShow = true;
    public static final boolean useExoPlayer = true;
    /** Sent as the "P-G" header: "G" when on. */
    public static final boolean goldSwitch = false;
}
