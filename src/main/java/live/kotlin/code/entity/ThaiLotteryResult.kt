package live.kotlin.code.entity

/** The last Thai lottery draw: its issue and the prizes as "first|three|two". */
class ThaiLotteryResult(val expect: String = "", val code: String = "")
