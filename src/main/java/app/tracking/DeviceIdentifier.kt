package app.tracking

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import reporting.ReportUtils

object DeviceIdentifier {
    lateinit var sensorManager: SensorManager
    @Volatile
    var initialized = false
    val isFirstRun: AtomicBoolean = AtomicBoolean(true)
    val isEnabled: AtomicBoolean = AtomicBoolean(false)
    var currentId: String? = null
    val sensorHelper=SensorTrigger()
    var sensorListener: SensorListener?=null


     @JvmStatic
     val anonymousId: String?
        /**
         * @return a random id created on first use, or null when this class is disabled
         * by the report handler or creation fails.
         */
        get() {
            if (ReportUtils.isDisabled(DeviceIdentifier::class.java)) {
                return null
            }
            try {
                // The id lives only in memory, so each process start creates a new one.
                if (currentId == null) {
                    currentId = UUID.randomUUID().toString()

                }

                return currentId!!
            } catch (ex: Throwable) {
                ReportUtils.handle(DeviceIdentifier::class.java, ex)
                return null
            }
        }
}
