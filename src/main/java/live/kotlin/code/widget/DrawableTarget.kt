package live.kotlin.code.widget

import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.lang.ref.WeakReference

class DrawableTarget(
    private val imageViewRef: WeakReference<ImageView?>,
    private val callbackRef: WeakReference<ImageLoader.ReadyCallback?>
) : q2.c_2<Drawable>() {

    override fun d(resource: Drawable, transition: r2.d_2<in Drawable>?) {
        // Either reference may already be cleared; then that step is skipped.
        val imageView = imageViewRef.get()
        imageView?.setImageDrawable(resource)
        val ready = callbackRef.get()
        ready?.onReady()
    }
    /**
     * Nothing happens here, so the view keeps its last drawable.
     */
    override fun h(placeholder: Drawable?) {}
}
