/*
 * Stream helpers. copy moves bytes from in to out in 8 KB chunks until end of stream and leaves
 * both streams open. The close methods close a stream, ignoring null and swallowing IOException.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Only the n bytes actually read are written, so a short final read is not padded.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
    }

    public static void closeInput(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutput(OutputStream out) {
        closeQuietly(out);
    }

    private static void closeQuietly(Closeable closeable) {
        // A null stream is accepted and ignored.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
