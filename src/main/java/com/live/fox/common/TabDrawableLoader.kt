/*
 * Loads a tab icon by running TabIconTask on a fresh single-thread executor and blocking until it
 * finishes. It then completes the AsyncResult with the drawable, or with null on an IO failure.
 */
package com.live.fox.common

import android.graphics.drawable.Drawable
import com.live.fox.data.entity.xusdt.TabBean
import com.live.fox.sync.AsyncResult
import app.progress.TabIconTask
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class TabDrawableLoader(private val tab: TabBean): (AsyncResult<Drawable?>) -> Unit {

    override fun invoke(async: AsyncResult<Drawable?>) {
        val executor = Executors.newSingleThreadExecutor()
        try {
            val drawable = executor.submit(TabIconTask(tab, 3)).get()
            async.complete(drawable)
        } catch (_: IOException) {
            async.complete(null)
        } catch (e: ExecutionException) {
            // Other task failures are rethrown without completing async, and the finally block
            // still shuts the executor down.
            if (e.cause !is IOException) throw e
            async.complete(null)
        } finally {
            executor.shutdown()
        }
    }
}
