package o8;

/** Runs once something it waits for has finished. */
public abstract class FinishCallback implements Runnable {
    public abstract void onFinished();

    @Override
    public final void run() {
        onFinished();
    }
}
