/*
 * Groups the withdrawal record type, which works out its display values again on each read.
 */
package live.kotlin.code.entity

import com.live.fox.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Data of the agent withdrawal records. */
class WithDrawRecordModel {
    /** A withdrawal; status 0 is under review, 1 paid and 2 failed, statusTxt names it. */
    class WithDrawRecord(
        val status: Int = 0,
        val statusTxt: String? = null,
        val money: Double = 0.0,
        val failReason: String? = null,
        val createTime: Long = 0,
    ) {
        val isFail get() = status == 2
        /**
         * Status 1 maps to green, 2 to red, and 0 or any other code to the normal text colour.
         */
        val statusColor get() = when (status) {
            1 -> R.color.colorGreen
            2 -> R.color.colorRed
            else -> R.color.colorText
        }
        val failReasonUi get() = failReason.orEmpty()
        /**
         * Groups thousands and keeps two decimals; for example, 1234.5 shows as 1,234.50 with
         * English separators.
         */
        val moneyUi: String get() = DecimalFormat("#,##0.00").format(money)
        /**
         * createTime is epoch milliseconds, formatted in the device's time zone.
         */
        val timeUi: String get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(createTime))
    }
}
