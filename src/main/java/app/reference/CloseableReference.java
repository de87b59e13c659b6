/*
 * Gives each user of a SharedReference its own handle that closes once. The first constructor
 * attaches to an existing SharedReference, and clone in the subclass uses it, so each clone counts
 * as another holder. The second constructor builds a fresh SharedReference from a value and a
 * ResourceReleaser. close marks the handle closed a single time and then calls the shared
 * reference's b(); get and cloneIfOpen refuse closed handles.
 */
package app.reference;

import com.facebook.common.internal.Preconditions;

import android.graphics.Bitmap;

import com.facebook.common.references.SharedReference;

import java.io.Closeable;
import java.io.IOException;
import java.util.Objects;

import com.facebook.common.references.HasBitmap;

public abstract class CloseableReference<T> implements Cloneable, Closeable {
    /**
     * Casts the value to Closeable, so any other type throws ClassCastException, and passes it to
     * n4.b_2.a; an IOException is swallowed, so release never throws it.
     */
    public static final ResourceReleaser CLOSE_QUIETLY = new ResourceReleaser() {
        @Override
        public final void release(Object obj) {
            Closeable closeable = (Closeable) obj;
            try {
                n4.b_2.a(closeable);
            } catch (IOException unused) {
            }
        }
    };
    /**
     * Builds a message from two identity hashes and the held value's class name, or null when the
     * value is null, and hands it to k4.a_2.V along with this class.
     */
    public static final LeakHandler LEAK_HANDLER = new LeakHandler() {
        @Override
        public final void onLeak(SharedReference<Object> sharedReference, Throwable throwable) {
            Object value = sharedReference.d();
            Class<CloseableReference> cls = CloseableReference.class;
            String name = value == null ? null : value.getClass().getName();
            k4.a_2.V(cls, "Finalized without closing: %x %x (type = %s)", new Object[]{Integer.valueOf(System.identityHashCode(this)), Integer.valueOf(System.identityHashCode(sharedReference)), name});
        }
    };
    /**
     * Guarded by this object's lock; it is set once and never reset.
     */
    public boolean closed = false;
    public final Throwable creationStackTrace;
    public final SharedReference<T> reference;
    /**
     * Despite its name this is a LeakHandler, which the subclass finalizer calls when a handle is
     * collected without being closed.
     */
    public final LeakHandler releaser;

    public interface LeakHandler {
        void onLeak(SharedReference<Object> sharedReference, Throwable throwable);
    }

    public CloseableReference(SharedReference<T> sharedReference, LeakHandler leakHandler, Throwable throwable) {
        // A null shared reference throws NullPointerException before any field is set.
        Objects.requireNonNull(sharedReference);
        this.reference = sharedReference;
        // register one more holder of the shared value
        synchronized (sharedReference) {
            sharedReference.c();
            sharedReference.b++;
        }
        this.releaser = leakHandler;
        this.creationStackTrace = throwable;
    }

    /**
     * Null in gives null out, and a closed handle also gives null through cloneIfOpen.
     */
    public static <T> CloseableReference<T> cloneOrNull(CloseableReference<T> closeableReference) {
        if (closeableReference != null) {
            return closeableReference.cloneIfOpen();
        }
        return null;
    }

    /**
     * Null is ignored, and repeated calls do no harm because close returns early.
     */
    public static void closeQuietly(CloseableReference<?> closeableReference) {
        if (closeableReference != null) {
            closeableReference.close();
        }
    }

    public static boolean isOpen(CloseableReference<?> closeableReference) {
        return closeableReference != null && closeableReference.isValid();
    }

    public static DefaultCloseableReference of(Closeable closeable) {
        return create(closeable, CLOSE_QUIETLY);
    }

    /**
     * A null object gives null rather than throwing; otherwise the result is a
     * DefaultCloseableReference built from the value with LEAK_HANDLER and no creation trace.
     */
    public static DefaultCloseableReference create(Object obj, ResourceReleaser resourceReleaser) {
        LeakHandler leakHandler = LEAK_HANDLER;
        DefaultCloseableReference closeableReference = null;
        if (obj != null) {
            if (!(obj instanceof Bitmap)) {
                boolean isResult = obj instanceof HasBitmap;
            }
            closeableReference = new DefaultCloseableReference<>(obj, resourceReleaser, leakHandler, null);
        }
        return closeableReference;
    }

    @Override
    public abstract CloseableReference<T> clone();

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        synchronized (this) {
            if (this.closed) {
                // A second close returns here, so b() runs at most once per handle: two clones
                // that each close once cause two calls.
                return;
            }
            this.closed = true;
        }
        this.reference.b();
    }

    /**
     * Shares the lock with close, so the validity check and the clone see the same closed state.
     */
    public synchronized CloseableReference<T> cloneIfOpen() {
        if (isValid()) {
            return clone();
        }
        return null;
    }

    public final synchronized T get() {
        // A closed handle throws IllegalStateException; the getClass call below throws
        // NullPointerException on a null value, so get never returns null.
        Preconditions.checkState(!this.closed);
        T value = this.reference.d();
        value.getClass();
        return value;
    }

    public synchronized boolean isValid() {
        return !this.closed;
    }

    /**
     * Unlike the first constructor, this one neither calls c() nor increments b itself.
     */
    public CloseableReference(T value, ResourceReleaser<T> resourceReleaser, LeakHandler leakHandler, Throwable throwable, boolean flag) {
        this.reference = new SharedReference<>(value, resourceReleaser, flag);
        this.releaser = leakHandler;
        this.creationStackTrace = throwable;
    }
}
