/*
 * Adapts EventBus logging to Android's Log: each message is printed under the EventBus tag at a
 * priority mapped from its java.util.logging Level, and messages at Level.OFF are dropped.
 */
package app.log

import android.util.Log
import org.greenrobot.eventbus.Logger
import java.util.logging.Level

class AndroidLogger: Logger {

    @JvmField
    val tag = "EventBus"

    companion object {
        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            // Thresholds compare Level integer values, so FINE (500) maps to DEBUG, INFO (800) to
            // INFO, WARNING (900) to WARN, and SEVERE (1000) or above to ERROR.
            val value = level.intValue()
            if (value < 800) { // below INFO
                if (value < 500) { // below CONFIG
                    return Log.VERBOSE
                } else {
                    return Log.DEBUG
                }
            } else if (value < 900) { // below WARNING
                return Log.INFO
            } else if (value < 1000) { // below SEVERE
                return Log.WARN
            } else {
                return Log.ERROR
            }
        }
    }

    override fun log(level: Level, msg: String) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), tag, msg)
        }
    }

    override fun log(level: Level, msg: String, throwable: Throwable) {
        if (level != Level.OFF) {
            // The throwable's stack trace is appended on a new line, so it is printed in the same
            // log entry as the message.
            Log.println(toAndroidPriority(level), tag, msg + "\n" + Log.getStackTraceString(throwable))
        }
    }

}
