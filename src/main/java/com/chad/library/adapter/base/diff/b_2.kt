package com.chad.library.adapter.base.diff

import android.content.Context
import android.graphics.BitmapFactory
import app.dialog.ShareDialog
import com.live.fox.utils.CardImageUtils
import com.live.fox.utils.DensityUtils

/**
 * Background job of kind [f] (3): draws the QR code of [b] with the logo [d] into the file [e] and
 * shows it in the share dialog [a].
 */
class b_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Int,
    @JvmField val e: Any?,
    @JvmField val f: Int
) : Runnable {

    override fun run() {
        val dialog = a as ShareDialog
        val context = c as Context
        val path = e as String
        val size = DensityUtils.dp2px(context, 200f)
        if (CardImageUtils.saveCardImage(b as String, size, size, BitmapFactory.decodeResource(context.resources, d), path)) {
            val bitmap = BitmapFactory.decodeFile(path)
            dialog.qrView.post {
                dialog.qrBitmap = bitmap
                dialog.qrView.setImageBitmap(bitmap)
            }
        }
    }
}
