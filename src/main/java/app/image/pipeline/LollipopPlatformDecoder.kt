package app.image.pipeline

import decoder.DecoderOptions
import android.annotation.TargetApi
import com.facebook.imagepipeline.core.a_2

/**
 * Platform decoder for SDK_VERSION >= 21.
 */
@TargetApi(21)
class LollipopPlatformDecoder(options: DecoderOptions?, poolFactory: a_2?) :
    PlatformDecoder()
