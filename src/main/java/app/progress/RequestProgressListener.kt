/*
 * Implemented by ProgressOutputStream to switch which request, or none, its written bytes count
 * toward.
 */
package app.progress

import com.facebook.GraphRequest

interface RequestProgressListener {
    fun onRequestChanged(request: GraphRequest?)
}
