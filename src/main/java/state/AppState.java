package state;

import com.google.android.exoplayer2.Player;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import config.AnchorLiveFlags;

/** App-wide state: foreground/background, the update dialog, the floating player; system properties and the request signature. */
public final class AppState {
    public static boolean isInBackground;
    public static boolean updateDialogShowing;

    /** Releases the floating window's player and forgets the room it showed. */
    public static void release() {
        Player player = AnchorLiveFlags.floatPlayer;
        if (player != null) player.release();
        AnchorLiveFlags.floatPlayer = null;
        AnchorLiveFlags.floatLiveInfo = null;
    }

    /** A build property such as "ro.hardware", or null when it is not set. */
    public static String getSystemProperty(String key) {
        try {
            String value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The lower-case hex MD5 of the text, as the request signatures carry it. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
