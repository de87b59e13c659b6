/*
 * Collects Releasable objects in a pending list guarded by lock and releases them in batches
 * through ReleaseRunnable on a Handler bound to the main looper. The runnable swaps pending and
 * releasing, so new entries land in an empty list while the previous batch is released outside the
 * lock.
 */
package release;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 在主线程上批量释放 {@link ReleaseManager.Releasable} 的实现。
 */
public final class HandlerReleaseManager extends ReleaseManager {

    public final Object lock = new Object();
    public final Handler handler;
    public final ReleaseRunnable releaseTask = new ReleaseRunnable();
    public ArrayList<Releasable> pending = new ArrayList<>();
    public ArrayList<Releasable> releasing = new ArrayList<>();

    public HandlerReleaseManager() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void remove(final Releasable res) {
        synchronized (lock) {
            // Affects only objects not yet swapped into releasing; one already in a running batch
            // is still released.
            pending.remove(res);
        }
    }

    private final class ReleaseRunnable implements Runnable {
        @Override
        public void run() {
            // 交换两个列表，在锁外释放
            synchronized (lock) {
                ArrayList<Releasable> temp = releasing;
                releasing = pending;
                pending = temp;
            }

            int count = releasing.size();
            for (int i = 0; i < count; i++) {
                releasing.get(i).release();
            }
            releasing.clear();
        }
    }
}
