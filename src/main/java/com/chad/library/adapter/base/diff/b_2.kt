package com.chad.library.adapter.base.diff

import android.content.Context
import android.graphics.BitmapFactory
import app.dialog.ShareDialog
import com.live.fox.utils.CardImageUtils
import com.live.fox.utils.DensityUtils

/**
 * Background job of kind [kind] (3): draws the QR code of [link] with the logo [logo] into the file [path] and
 * shows it in the share dialog [dialog].
 */
class b_2(
    @JvmField val dialog: Any?,
    @JvmField val link: Any?,
    @JvmField val context: Any?,
    @JvmField val logo: Int,
    @JvmField val path: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        val dialog = dialog as ShareDialog
        val context = context as Context
        val path = path as String
        val size = DensityUtils.dp2px(context, 200f)
        if (CardImageUtils.saveCardImage(link as String, size, size, BitmapFactory.decodeResource(context.resources, logo), path)) {
            val bitmap = BitmapFactory.decodeFile(path)
            dialog.qrView.post {
                dialog.qrBitmap = bitmap
                dialog.qrView.setImageBitmap(bitmap)
            }
        }
    }
}
