/*
 * Glide target that puts a finished drawable into an ImageView and then fires a ready callback. It
 * holds both through weak references, so a view or callback that has been collected is skipped
 * without error.
 */
package live.kotlin.code.widget

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

class DrawableTarget(
    private val imageViewRef: WeakReference<ImageView?>,
    private val callbackRef: WeakReference<ImageLoader.ReadyCallback?>
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val imageView = imageViewRef.get()
        imageView?.setImageDrawable(resource)
        // The callback runs only after the drawable is set, so onReady sees the image already in
        // place.
        val ready = callbackRef.get()
        ready?.onReady()
    }
    /**
     * The view drops its last drawable and shows the placeholder instead.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        imageViewRef.get()?.setImageDrawable(placeholder)
    }
}
