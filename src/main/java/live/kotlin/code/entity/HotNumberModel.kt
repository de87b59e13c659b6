package live.kotlin.code.entity

/** A row of an odds page's hot-number list. */
sealed class HotNumberModel {
    class ThaiOdds(val odds: ThaiLotteryOdds) : HotNumberModel()
}
