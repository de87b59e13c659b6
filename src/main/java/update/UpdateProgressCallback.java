package update;

/** Progress of the app-update download. */
public abstract class UpdateProgressCallback {
    public abstract void onProgress(int total, int progress);
}
