/*
 * Loads images into ImageViews through Glide. loadImage cancels an earlier Request kept in the
 * view's tag, then either loads at once or defers the load. It defers while the view is unmeasured
 * and has no cached size, handing off to a LayoutChangeLoader that calls loadIntoView after the
 * next layout. loadIntoView builds the options, picks a resource id, URL or Uri as the source, and
 * delivers into the view or into a DrawableTarget that fires a ReadyCallback. Its failures are
 * swallowed.
 */
package live.kotlin.code.widget

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestOptions
import com.drake.engine.utils.throttleClick
import com.live.fox.R
import com.live.fox.utils.AppContext
import java.lang.ref.WeakReference

object ImageLoader {

    @SuppressLint("CheckResult")
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes resId:Int? = null, cornerRadius: Int? = null) {
        // An empty URL or a Request in the tag cancels that request; any exception is dropped, so
        // loading still proceeds.
        try {
            val clear = url?.length == 0 ||
                    imageView.tag is Request
            if (clear) {
                val imageRequest = imageView.tag as? Request
                imageRequest?.clear()
            }
        }catch (e: Exception){}

        // 获取 ImageView 宽高
        val imageViewWidth = imageView.getTag(R.id.bind_view_wight) as? Int ?: 0
        val imageViewHeight = imageView.getTag(R.id.bind_view_height) as? Int ?: 0

        if (imageViewWidth == 0 || imageViewHeight == 0) {
            // Measured sizes are trusted only after layout, with no new layout pending; otherwise
            // loading waits for the next layout.
            if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
                imageView.setTag(R.id.bind_view_wight,imageView.measuredWidth)
                imageView.setTag(R.id.bind_view_height,imageView.measuredHeight)
                if (imageView.measuredWidth > 0 && imageView.measuredHeight > 0) {
                    val overrideWidth = imageView.measuredWidth
                    val overrideHeight = imageView.measuredHeight
                    loadIntoView(imageView, resId, url, null, null, cornerRadius, null,null,null)
                } else {
                    loadIntoView(imageView, resId, url, null, null, cornerRadius, null,null,null)
                }
            } else {
                val listener = LayoutChangeLoader(imageView, resId, url, cornerRadius)
                imageView.addOnLayoutChangeListener(listener)
            }
        } else {
            loadIntoView(imageView, resId, url, null, null, cornerRadius, null,null,null)
        }
    }

    @JvmStatic
    fun applyVisibility(view: View, visible: Boolean?) {
        if (visible != null) {
            // A null flag leaves visibility untouched, and false maps to GONE, so a hidden view
            // gives up its space.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun loadIntoView(imageView: ImageView, resId:Int?, url: String?, @DrawableRes placeholderRes: Int?, uri: Uri?,
                             cornerRadius: Int?, thumbnailScale: Float?, lifecycleOwner: LifecycleOwner?, readyCallback: ReadyCallback?) {
        try {
            val options = RequestOptions()
            // A null or 0 resource means no placeholder and no error image. Otherwise the same
            // resource serves both, read twice into separate drawables.
            val errorDrawable = if (placeholderRes == null || placeholderRes == 0) {
                null
            } else {
                val context = AppContext.getContext()
                context.resources.getDrawable(placeholderRes, null)
            }
            options.error(errorDrawable) //错误占位图
            val placeholderDrawable = if (placeholderRes == null || placeholderRes == 0) {
                null
            } else {
                val context = AppContext.getContext()
                context.resources.getDrawable(placeholderRes, null)
            }
            options.placeholder(placeholderDrawable) //占位图
            val radius = cornerRadius ?: 0
            if (radius > 0) {
                // Radius is taken in dp and turned into pixels, rounded to nearest: 8 at density
                // 2.75 gives 8 * 2.75 + 0.5 = 22.5, truncated to 22.
                options.transform(
                    RoundedCorners(((cornerRadius ?: 0) * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt())
                )
            }
            thumbnailScale?.toFloat()
            // Only a FragmentActivity owner replaces the view's context. A Fragment owner goes to
            // Glide.with directly, which ties the request to that fragment's lifecycle.
            val context: Context? = if (lifecycleOwner is FragmentActivity) lifecycleOwner else imageView.context
            if (context != null) {
                imageView.setTag(R.id.imageloader_uri, url)
                val glide: RequestManager = when (lifecycleOwner) {
                    is Fragment -> Glide.with(lifecycleOwner)
                    else -> Glide.with(context)
                }

                glide.let { request ->
                    val requestBuilder = when {
                        // Source order is a nonzero resource id, used only when there is no URL
                        // and no Uri, then a non-empty URL even if a Uri is given, then the Uri.
                        // With none of these, the builder is null and nothing is loaded.
                        resId != null && resId != 0 && (url.isNullOrEmpty()) && uri == null -> {
                            // 从资源文件加载图片
                            request.asDrawable().load(resId).apply(options)
                        }

                        !url.isNullOrEmpty() -> {
                            // 从网络加载图片
                            request.asDrawable().load(url).apply(options)
                        }

                        else -> {
                            uri?.let {
                                request.asDrawable().load(uri).apply(options)
                            }
                        }
                    }

                    // 设置回调
                    if (readyCallback == null) { //不需要设置回调
                        requestBuilder?.into(imageView)
                    } else { //需要设置回调
                        // The target holds the view and callback weakly, so a pending load keeps
                        // neither alive.
                        val imageViewRef: WeakReference<ImageView?> = WeakReference(imageView)
                        val readyRef: WeakReference<ReadyCallback?> = WeakReference(readyCallback)
                        val callback = DrawableTarget(imageViewRef, readyRef)
                        requestBuilder?.into(callback)
                    }
                }
            }
        }catch (e: Exception){
        }
    }

    /**
     * 设置控件的监听
     */
    @JvmStatic
    fun setClickThrottled(view: View, onClickListener: View.OnClickListener?) {
        // A null listener leaves any earlier click handling in place. Otherwise the throttled
        // lambda forwards the clicked view, its receiver, to the listener.
        if (onClickListener != null) {
            view.throttleClick {
                onClickListener.onClick(this)
            }
        }
    }

    /**
     * DrawableTarget calls onReady right after it sets the drawable.
     */
    interface ReadyCallback {
        fun onReady()
    }
}
