package androidx.appcompat.app

import callback.UploadCallback
import com.live.fox.data.network.okhttp.OkHttpUtil
import com.live.fox.data.network.okhttp.RequestParam

/** A posted job; the one kind callers use, 28, sends the upload [b] describes and answers [c]. */
class z_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {

    override fun run() {
        OkHttpUtil.upload(b as RequestParam, c as UploadCallback)
    }
}
