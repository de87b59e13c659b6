package app.bank;

import java.io.File;

/** The end of a FileDownloader download to path, told on the downloading thread. */
public abstract class DownloadCallback {
    public final String path;

    public DownloadCallback(String path) {
        this.path = path;
    }

    /** A failed download leaves no partial file behind. */
    public void onError(String e) {
        new File(path).delete();
    }

    /** handBack: whether the call was handed back to the main thread. */
    public abstract void onFinish(String file, boolean handBack);
}
