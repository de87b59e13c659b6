package o8;

/** Told once a job has finished. */
public abstract class FinishCallback {
    public abstract void onFinished();
}
