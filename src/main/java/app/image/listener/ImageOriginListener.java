/*
 * Receives the view id, image origin and info when an image finishes loading.
 */
package app.image.listener;

public interface ImageOriginListener {
   void onImageLoaded(int viewId, String imageOrigin, String imageInfo, boolean wasImmediate);
}
