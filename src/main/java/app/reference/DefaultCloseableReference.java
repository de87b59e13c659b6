/*
 * Concrete handle type: clone attaches a new handle to the same SharedReference, and finalize
 * reports and closes any handle that was never closed.
 */
package app.reference;

import com.facebook.common.internal.Preconditions;

import com.facebook.common.references.SharedReference;

public final class DefaultCloseableReference<T> extends CloseableReference<T> {
    public DefaultCloseableReference(SharedReference<T> sharedReference, CloseableReference.LeakHandler leakHandler, Throwable stackTrace) {
        super(sharedReference, leakHandler, stackTrace);
    }

    @Override // app.reference.CloseableReference
    public final CloseableReference<T> clone() {
        // Cloning a closed handle throws IllegalStateException.
        Preconditions.checkState(isValid());
        Throwable stackTrace = this.creationStackTrace;
        if (stackTrace != null) {
            // The original trace becomes the cause of a Throwable created here, so a clone's trace
            // shows both where it was cloned and where the original was created.
            stackTrace = new Throwable(stackTrace);
        }
        // Uses the shared-reference constructor, so the new handle registers on the same
        // SharedReference and carries the same leak handler.
        return new DefaultCloseableReference<>(this.reference, this.releaser, stackTrace);
    }

    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (this.closed) {
                    // Returning inside the try still runs the finally block, so super.finalize
                    // always runs.
                    return;
                }
            }
            T value = this.reference.d();
            k4.a_2.X("DefaultCloseableReference", "Finalized without closing: %x %x (type = %s)", Integer.valueOf(System.identityHashCode(this)), Integer.valueOf(System.identityHashCode(this.reference)), value == null ? null : value.getClass().getName());
            // The leak is reported first, and then close releases this handle's share.
            this.releaser.onLeak((SharedReference<Object>) this.reference, this.creationStackTrace);
            close();
        } finally {
            super.finalize();
        }
    }

    public DefaultCloseableReference(T value, ResourceReleaser<T> resourceReleaser, CloseableReference.LeakHandler leakHandler, Throwable stackTrace) {
        super(value, resourceReleaser, leakHandler, stackTrace, true);
    }
}
