package live.kotlin.code.entity

/** A row of an odds page's hot-number list: the page's odds, then the numbers drawn most often. */
sealed class HotNumberModel {
    class ThaiOdds(val odds: ThaiLotteryOdds) : HotNumberModel()

    class HotNumber(val number: String = "", val count: Int = 0) : HotNumberModel()
}
