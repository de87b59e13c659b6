package com.live.fox.sync

import com.live.fox.utils.LogUtils2
import com.live.fox.utils.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A coroutine's uncaught failure: logged, and shown while its screen is still open. */
class SyncErrorHandler(private val sync: SyncContext) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils2.log("coroutine failed: $exception")
        if (!sync.activity.isFinishing) ToastUtils.show(exception.message)
    }
}
