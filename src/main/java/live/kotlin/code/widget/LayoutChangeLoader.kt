/*
 * Layout listener that loads an image into its ImageView once, after the view's next layout. It
 * records the measured size in the same tags that ImageLoader.loadImage reads.
 */
package live.kotlin.code.widget

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.live.fox.R

class LayoutChangeLoader(
    val imageView: ImageView, val resId: Int?, val url: String?,
    val cornerRadius: Int?
) : View.OnLayoutChangeListener {

    /**
     * These stay null, so deferred loads carry no placeholder, Uri, lifecycle owner or callback.
     */
    private val placeholderRes: Int? = null
    private val uri: Uri? = null
    private val thumbnailScale: Float? = null
    private val lifecycleOwner: LifecycleOwner? = null
    private val readyCallback: ImageLoader.ReadyCallback? = null

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this a one-shot listener; later layouts trigger no reload.
        v.removeOnLayoutChangeListener(this)
        // A zero size is stored too, so the next loadImage on this view measures again.
        v.setTag(R.id.bind_view_wight,imageView.measuredWidth)
        v.setTag(R.id.bind_view_height,imageView.measuredHeight)
        if (imageView.measuredWidth > 0 && imageView.measuredHeight > 0) {
            val overrideWidth = imageView.measuredWidth
            val overrideHeight = imageView.measuredHeight
            ImageLoader.loadIntoView(imageView, resId, url, placeholderRes, uri, cornerRadius, thumbnailScale, lifecycleOwner,readyCallback)
        } else {
            ImageLoader.loadIntoView(imageView, resId,url, placeholderRes, uri, cornerRadius, thumbnailScale, lifecycleOwner,readyCallback)
        }
    }
}
