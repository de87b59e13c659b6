/*
 * Holds a zero constant; its initializer creates two per-thread SimpleDateFormat holders, one
 * date-only and one date-time, when the object is first initialized.
 */
package util

import java.text.SimpleDateFormat

object DateFormats {
    /** 0 */
    const val ZERO = 0

    init {
        object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        }

        object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        }
    }
}
