package live.kotlin.code.entity

import java.io.Serializable

/** A row of the Thai lottery bet records. */
sealed class ThaiLotteryBetRecord : Serializable {
    /** One bet: its number under a method, the stake, and once drawn (status 1 won, 2 lost) the draw and the win. */
    class BetRecordData(
        var lotteryType: String? = null,
        val expect: String = "",
        val method: String = "",
        val methodName: String = "",
        val betNumber: String = "",
        val betMoney: Double = 0.0,
        val odds: Double = 0.0,
        val status: Int = 0,
        val winMoney: Double = 0.0,
        val openCode: String? = null,
        val createTime: Long = 0,
    ) : ThaiLotteryBetRecord()
}
