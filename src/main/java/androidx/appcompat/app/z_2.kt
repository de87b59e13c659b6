package androidx.appcompat.app

import callback.UploadCallback
import com.live.fox.data.network.okhttp.OkHttpUtil
import com.live.fox.data.network.okhttp.RequestParam

/** A posted job; the one kind callers use, 28, sends the upload [request] and answers [callback]. */
class z_2(
    @JvmField val kind: Int,
    @JvmField val request: Any?,
    @JvmField val callback: Any?
) : Runnable {

    override fun run() {
        OkHttpUtil.upload(request as RequestParam, callback as UploadCallback)
    }
}
