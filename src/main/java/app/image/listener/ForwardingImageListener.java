/*
 * Fans each image-loaded event out to a list of listeners. Calls are synchronized on this object,
 * so notification never overlaps an add or a remove. Null entries are skipped, and an exception
 * from one listener is logged so that the rest still run.
 */
package app.image.listener;

import java.util.ArrayList;
import java.util.Collections;

import com.facebook.common.logging.FLog;


public final class ForwardingImageListener implements ImageOriginListener {
   public final ArrayList listeners;

   public ForwardingImageListener(ImageOriginListener... imageListeners) {
      this.listeners = new ArrayList(imageListeners.length);
      // The varargs array is copied into the list, and null entries are kept but never called.
      Collections.addAll(this.listeners, imageListeners);
   }

   @Override
   public synchronized void onImageLoaded(int viewId, String imageOrigin, String imageInfo, boolean wasImmediate) {
      int numListeners = this.listeners.size();

      for(int i = 0; i < numListeners; ++i) {
         ImageOriginListener listener = (ImageOriginListener)this.listeners.get(i);
         if (listener != null) {
            try {
               listener.onImageLoaded(viewId, imageOrigin, imageInfo, wasImmediate);
            } catch (Exception e) {
               FLog.e("ForwardingImageOriginListener", "InternalListener exception in onImageLoaded", e);
            }
         }
      }

   }

   public synchronized void addListener(ImageOriginListener listener) {
      // Duplicates are allowed, so a listener added twice is notified twice. A single remove
      // deletes only one of the copies.
      this.listeners.add(listener);
   }

   public synchronized void removeListener(ImageOriginListener listener) {
      this.listeners.remove(listener);
   }
}
