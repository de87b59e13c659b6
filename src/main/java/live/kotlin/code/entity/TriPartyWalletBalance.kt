package live.kotlin.code.entity

/** The result of a wallet transfer: the new centre and platform balances, or why it failed. */
class TriPartyWalletBalance(
    val transferResult: Boolean = false,
    val msg: String? = null,
    val centerBalance: Double = 0.0,
    val balance: Double = 0.0,
)
