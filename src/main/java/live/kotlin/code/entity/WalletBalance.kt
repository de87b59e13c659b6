package live.kotlin.code.entity

/** A game platform's balance; resultStatus is false when the platform could not be asked. */
class WalletBalance(val gamePlatform: String? = null, val balance: Double = 0.0, val resultStatus: Boolean = false)
