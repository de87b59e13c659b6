/*
 * Applies a date range picked in a dialog to ThaiBetRecordActivity. Both dates are written as
 * millisecond timestamps into the activity's requestParams, stored back on the DialogPickEntity,
 * and shown in dateView as two yyyy-MM-dd lines. Then the record list is reloaded.
 */
package live.kotlin.code.ui.thai_lottery

import com.live.fox.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import live.kotlin.code.entity.DialogPickEntity

class DateRangePickListener(
    private val activity: ThaiBetRecordActivity,
    private val pickEntity: DialogPickEntity
) : (Calendar, Calendar) -> Unit {

    override fun invoke(start: Calendar, end: Calendar) {
        activity.requestParams.startTime = start.time.time

        // An end date that falls on today is replaced by the current timestamp
        val endTime = end.time.time
        // Sets this calendar to 00:00:00.000 today in the device's default time zone, to mark
        // where today begins.
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.MILLISECOND, 0)
        val beginOfToday = today.timeInMillis
        // 86400000 ms is 24 hours, so the test covers today's midnight up to, but not including,
        // the next midnight; an end date picked as tomorrow keeps its own timestamp.
        activity.requestParams.endTime =
            if (endTime >= beginOfToday && endTime < beginOfToday + 86400000L) {
                DateUtils.getCurrentTimestamp().toLong()
            } else {
                end.time.time
            }

        pickEntity.setStartData(start)
        pickEntity.setEndData(end)
        activity.dateView.text = StringBuffer()
            .append(
                SimpleDateFormat(
                    "yyyy-MM-dd"
                ).format(start.time.time)
            )
            .append("\n")
            .append(
                SimpleDateFormat(
                    "yyyy-MM-dd"
                ).format(end.time.time)
            )

        // Runs last, so the reload reads the start and end times set above.
        activity.refreshList(true)
    }

}
