package live.kotlin.code.entity

/** The user's coin balance. */
class UserBalance(val goldCoin: Double = 0.0)
