/*
 * Runs a synchronous GET on OkGo's shared OkHttpClient and streams the body into callback.path,
 * creating any missing parent folders. An IO failure, a non-2xx status or a bad URL goes to
 * onError and returns.
 */
package network.tls;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;

import app.bank.DownloadCallback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Downloads a file to the callback's path on the calling (background) thread. */
public final class FileDownloader {
    private FileDownloader() {
    }

    public static void download(String url, DownloadCallback callback) {
        try {
            Request request = new Request.Builder().url(url).build();
            // The response and its body are closed even when the write fails.
            try (Response response = OkGo.Holder.instance.getOkHttpClient().newCall(request).execute()) {
                // A non-2xx status is turned into an error and takes the same path.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                File file = new File(callback.path);
                file.getParentFile().mkdirs();
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        // Sits outside the try, so an exception thrown by onFinish is not reported as a download
        // error.
        callback.onFinish(callback.path, false);
    }
}
