package live.kotlin.code.entity

import java.io.Serializable

/** A row of the Thai lottery bet list: a picked number, or the hint shown while there is none. */
sealed class ThaiBetModel : Serializable {
    data class ThaiBetNumberData(
        val betNumber: String,
        val odds: ThaiLotteryOdds,
        val hotNumberPosition: Int,
        val identifier: Long,
    ) : ThaiBetModel()

    data class ThaiBetEmpty(val text: String) : ThaiBetModel()
}
