package kotlin.jvm.internal;

/**
 * Lower-case hex digits (the app's own helper, which the build placed in this package); the loading
 * popup that shared the class is live.kotlin.code.widget.g_2.
 */
public final class g_2 {
    /** Lower-case hex digits, indexed by nibble. */
    public static final char[] e = "0123456789abcdef".toCharArray();

    private g_2() {
    }
}
