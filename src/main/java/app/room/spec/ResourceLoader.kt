/*
 * Declares one loader operation over Fresco image types under local aliases. It takes an
 * EncodedImage, an index, QualityInfo and ImageDecodeOptions, and returns a CloseableImage.
 */
package app.room.spec

import com.facebook.imagepipeline.image.EncodedImage as RoomRequest
import com.facebook.imagepipeline.image.QualityInfo as RoomParams
import com.facebook.imagepipeline.image.CloseableImage as RoomResult
import com.facebook.imagepipeline.common.ImageDecodeOptions as RoomCallback

interface ResourceLoader {
    fun load(request: RoomRequest, index: Int, params: RoomParams, callback: RoomCallback): RoomResult
}
