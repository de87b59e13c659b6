/*
 * Contract for turning a possibly null Fresco CloseableImage into a drawable, plus a reset hook.
 */
package drawable

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage as RoomResult

interface DrawableSource {
    fun resolveDrawable(result: RoomResult?): Drawable?
    fun reset()
}
