/*
 * Runs a command and returns its whole standard output decoded as UTF-8. Output is read to the end
 * before waiting for the process. An IO failure or an interruption yields null.
 */
package shell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ShellUtils {

    /** The standard output of the command, or null when it cannot be run. */
    public static String exec(String command) {
        try {
            // exec(String) splits the command on whitespace and runs it without a shell, so pipes
            // and redirects are not interpreted.
            Process process = Runtime.getRuntime().exec(command);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reading to end of stream before waitFor keeps the process from blocking on a
                // full output pipe.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            process.waitFor();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
