/*
 * Wraps a Context and exposes it unchanged as a read-only property.
 */
package app.live.chat

import android.content.Context

class ContextHolder(context: Context) {
    val context: Context = context
}
