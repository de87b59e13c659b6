/*
 * Receives a Glide-decoded bitmap, shows it in the given image view and stores it in the
 * activity's qrBitmap field so the activity can reuse the same bitmap.
 */
package com.live.fox.ui.mine.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Bitmap target that shows the loaded image and keeps it on the activity.
 */
class BitmapLoadTarget(
    val imageView: ImageView,
    val activity: RechargeNewActivity
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
        activity.qrBitmap = resource
    }

    /**
     * Glide calls this when the load is cleared, and the view falls back to the placeholder.
     */
    override fun onLoadCleared(placeholder: Drawable?) { imageView.setImageDrawable(placeholder) }
}
