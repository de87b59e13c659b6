package com.live.fox.ui.mine.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import q2.c_2
import app.transition.d_2

/**
 * Bitmap target that shows the loaded image and keeps it on the activity.
 */
class BitmapLoadTarget(
    val imageView: ImageView,
    val activity: RechargeNewActivity
) : c_2<Bitmap>() {
    override fun d(resource: Bitmap, transition: d_2<in Bitmap>?) {
        imageView.setImageBitmap(resource)
        // The activity keeps the same bitmap that the view shows.
        activity.qrBitmap = resource
    }

    override fun h(placeholder: Drawable?) {}
}
