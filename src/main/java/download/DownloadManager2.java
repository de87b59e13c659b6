/*
 * Tasks are Runnables meant for the shared single-thread executor, so downloads submitted there
 * run one at a time in submission order. Each task rewrites its URL through resolve and fetches it
 * with one shared OkHttpClient. It then streams the body into the destination file and reports
 * success or failure through the main-thread Handler.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Downloads start-up files on a background thread and saves them to a local path. */
public final class DownloadManager2 {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager2() {
    }

    /**
     * The CDN host cdn.example stands for the server named by the system property fox.server
     * (a base URL), when that property is set.
     */
    static String resolve(String url) {
        String server = System.getProperty("fox.server");
        HttpUrl parsed = HttpUrl.parse(url);
        // The URL is returned unchanged when the property is unset, the URL fails to parse, or its
        // host is a different one.
        if (server == null || parsed == null || !"cdn.example".equals(parsed.host())) return url;
        // Trailing slashes of the server value are cut, so the original path, which starts with a
        // slash, is not doubled. The query is kept as encoded, and scheme, host and port all come
        // from the property.
        return server.replaceAll("/+$", "") + parsed.encodedPath()
                + (parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery());
    }

    public static final class DownloadTask implements Runnable {
        private final String url;
        private final String dest;
        private final DownloadCallback callback;

        public DownloadTask(String url, String dest, DownloadCallback callback) {
            this.url = url;
            this.dest = dest;
            this.callback = callback;
        }

        @Override
        public void run() {
            Request request = new Request.Builder().url(resolve(url)).build();
            try (Response response = client.newCall(request).execute()) {
                // A non-success status is turned into an IOException so it reaches onError through
                // the same catch; its message names the unresolved URL.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                File file = new File(dest);
                // Missing parent directories are created before the file is opened for writing.
                file.getParentFile().mkdirs();
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    // The whole body is copied into the file, replacing any earlier content; both
                    // the sink and the response are closed by their try blocks.
                    sink.writeAll(response.body().source());
                }
                // Both outcomes are posted to the main looper, so callbacks may touch views.
                mainHandler.post(() -> callback.onDownloaded(dest));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onError(e.getMessage()));
            }
        }
    }
}
