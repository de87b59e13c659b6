package com.live.fox.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Hands a callback's result to the coroutine suspended on [continuation]. */
class AsyncResult<T>(private val continuation: Continuation<T>) {
    fun complete(value: T) = continuation.resume(value)
}
