package live.kotlin.code.entity

import java.io.Serializable

/** A row of the Thai lottery bet records. */
sealed class ThaiLotteryBetRecord : Serializable {
    class BetRecordData(var lotteryType: String? = null) : ThaiLotteryBetRecord()
}
