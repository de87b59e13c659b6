/*
 * Glide calls transform to round corners by a fixed radius. The cache key, equals and hashCode
 * depend on nothing but that constant and the class, so any two instances count as the same
 * transformation for caching.
 */
package image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds the corners of a platform or game logo. */
class ImageTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, RADIUS)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key text includes the radius, so changing RADIUS changes the disk cache key.
        messageDigest.update("image.ImageTransformation$RADIUS".toByteArray())
    }

    override fun equals(other: Any?) = other is ImageTransformation

    override fun hashCode() = ImageTransformation::class.java.name.hashCode()

    private companion object {
        const val RADIUS = 12
    }
}
