package live.kotlin.code.entity

import java.io.Serializable

/** A Thai lottery play method with its odds; special ones take their numbers from the hot list. */
class ThaiLotteryOdds(val method: String = "", val isSpecial: Boolean = false) : Serializable
