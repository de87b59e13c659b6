package download;

/** The end of a DownloadManager2.DownloadTask, told on the main thread. */
public interface DownloadCallback {
    void onDownloaded(String path);

    void onError(String message);
}
