/*
 * One shared Gson instance, exposed to Java as a static field.
 */
package util

import com.google.gson.Gson

object GsonHolder {
    @JvmField
    val gson: Gson = Gson()
}
