/*
 * Tracks an image controller's load status and visibility, and notifies registered
 * ImageStateListeners of changes. The listeners all share one ImageLoadState. setEnabled(true)
 * creates them lazily, and then attaches them to the controller config. setEnabled(false) detaches
 * them but keeps the instances, so a later enable reattaches the same objects. Both change methods
 * notify only while tracking is enabled and at least one listener exists. Each change method calls
 * snapshot on the given ImageLoadState first, then tells every listener.
 */
package app.image.listener;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.common.time.MonotonicClock;

import com.facebook.common.time.AwakeTimeSinceBootClock;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.VisibilityState;

import controller.ImageController;

import forwarding.ForwardingListener;

import hierarchy.DrawableHierarchy;

import imagestate.ImageLoadState;
import imagestate.ImageStateListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import statelistener.ControllerStateListener;
import statelistener.OriginStateListener;

import supplier.Suppliers;
import supplier.ValueSupplier;

public final class ImageVisibilityTracker {

   public ForwardingListener boundsHook;
   public boolean trackingEnabled;
   /**
    * This stays null until set from outside, and both notify methods check for that. A
    * CopyOnWriteArrayList lets listeners be added while a notification loop is running.
    */
   public CopyOnWriteArrayList<ImageStateListener> imageListeners;
   /**
    * This one state object is shared by sizeListener, scrollListener and visibilityListener.
    */
   public final ImageLoadState tracker;
   public ControllerStateListener sizeListener;
   public DateRangeManager scrollListener;
   public final ImageController config;
   public DateRangeManager drawableCallback;
   public final MonotonicClock clock;
   public final ValueSupplier<Boolean> enabledSupplier;
   public OriginStateListener visibilityListener;

   public ImageVisibilityTracker(AwakeTimeSinceBootClock clock, ImageController config) {
      // The enabled supplier is always Suppliers.DEFAULT_BOOLEAN, because no constructor parameter
      // can change it.
      ValueSupplier<Boolean> enabledSupplier = Suppliers.DEFAULT_BOOLEAN;
      this.clock = clock;
      this.config = config;
      tracker = new ImageLoadState();
      this.enabledSupplier = enabledSupplier;
   }

   public final void onVisibilityStateChanged(ImageLoadState imageTracker, VisibilityState state) {
      if (trackingEnabled) {
         if (imageListeners != null && !imageListeners.isEmpty()) {

            imageTracker.snapshot();
            Iterator i = imageListeners.iterator();

            ImageStateListener listener;
            while(i.hasNext()) {
               listener = (ImageStateListener)i.next();
               listener.onVisibilityChanged();
            }
         }

      }
   }

   public final void onImageStatusChanged(ImageLoadState imageTracker, ImageLoadStatus status) {
      // The status is stored before the enabled check, so the state holds the latest status even
      // while tracking is off.
      imageTracker.loadStatus = status;
      if (trackingEnabled) {
         if (imageListeners != null && !imageListeners.isEmpty()) {
            if (status == ImageLoadStatus.SUCCESS) {
               DrawableHierarchy imageHolder = config.hierarchy;
               if (imageHolder != null && imageHolder.getTopDrawable() != null) {
                  Drawable drawable = imageHolder.getTopDrawable();
                  Rect bounds = drawable.getBounds();
                  // the drawable size is read but not recorded
                  bounds.width();

                  bounds.height();

               }
            }
            imageTracker.snapshot();
            Iterator i = imageListeners.iterator();
            ImageStateListener listener;
            while(i.hasNext()) {
               listener = (ImageStateListener)i.next();
               listener.onStatusChanged();
            }
         }
      }
   }

   public final void setEnabled(boolean enabled) {
      trackingEnabled = enabled;
      if (enabled) {
         // Each listener is built only once, and later enable calls reuse the existing instance.
         if (sizeListener == null) {
            sizeListener = new ControllerStateListener(clock, tracker, this, enabledSupplier);
         }

         if (scrollListener == null) {
            scrollListener = new DateRangeManager(clock, tracker);
         }

         if (visibilityListener == null) {
            visibilityListener = new OriginStateListener(tracker);
         }

         if (drawableCallback == null) {
            drawableCallback = new DateRangeManager(config.controllerId, visibilityListener);
         } else {
            // A reused drawableCallback has its controllerId refreshed, so it follows the config's
            // current id.
            drawableCallback.controllerId = config.controllerId;
         }

         if (boundsHook == null) {
            // boundsHook wraps scrollListener and drawableCallback, so both must be created before
            // it.
            boundsHook = new ForwardingListener(scrollListener, drawableCallback);
         }

         if (visibilityListener != null) {
            config.addOriginListener(visibilityListener);
         }

         if (sizeListener != null) {
            config.addStateListener(sizeListener);
         }

         if (boundsHook != null) {
            config.addForwardingListener(boundsHook);
         }
      } else {

         OriginStateListener listener;
         // The origin listener is detached by hand while holding the config's monitor. If the
         // config holds a ForwardingImageListener, the listener is removed from it. If the config
         // holds this exact listener, the slot is cleared. Any other listener is left in place.
         if (visibilityListener != null) {
            listener = visibilityListener;

            synchronized(config) {
               ImageOriginListener listener1 = config.originListener;
               if (listener1 instanceof ForwardingImageListener) {
                  ((ForwardingImageListener)listener1).removeListener(listener);
               } else if (listener1 == listener) {
                  config.originListener = null;
               }

            }
         }

         if (sizeListener != null) {
            config.removeStateListener(sizeListener);
         }

         if (boundsHook != null) {
            config.removeForwardingListener(boundsHook);
         }
      }
   }
}
