/*
 * Opens ThaiBetDetailsActivity for a tapped bet record. A BetRecordData first gets the record
 * screen's lotteryType, and then the record is passed as an extra under the key
 * "ThaiBetDetailsActivity".
 */
package live.kotlin.code.ui.thai_lottery

import android.content.Intent
import live.kotlin.code.entity.ThaiLotteryBetRecord

class ThaiBetRecordDetailOpener(
    private val activity: ThaiBetRecordActivity
) : (ThaiLotteryBetRecord) -> Unit {
    override fun invoke(item: ThaiLotteryBetRecord) {
        if (item is ThaiLotteryBetRecord.BetRecordData) {
            item.lotteryType = activity.lotteryType
        }
        // The new intent is also stored as the record activity's own intent, replacing the one it
        // was launched with.
        activity.intent =
            Intent(activity, ThaiBetDetailsActivity::class.java).apply {
                putExtra("ThaiBetDetailsActivity", item)
            }
        activity.startActivity(activity.intent)
    }
}
