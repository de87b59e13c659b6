/*
 * Callback given to a SharedReference to release a held value; CLOSE_QUIETLY is one
 * implementation.
 */
package app.reference;

public interface ResourceReleaser<T> {
    void release(T value);
}
