/*
 * A process-wide mutable String-to-String map, created lazily on first access and shared by all
 * callers.
 */
package com.live.fox.utils

object SharedMapHolder {
    val sharedMap: MutableMap<String, String> by lazy { mutableMapOf() }
}
