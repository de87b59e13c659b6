package player;

/** Which player the live room uses: ExoPlayer (LivePlayerFragment) or the LiteAV player (PlayLiveStopFragment). */
public final class PlayerSettings {
    public static boolean useVideoPlayer = true;
}
