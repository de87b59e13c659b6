package live.kotlin.code.entity

/** Data of the agent withdrawal screen. */
class WithdrawModel {
    /** The bank card bound for withdrawals. */
    class BoundCardInfo(val mobile: String? = null, val cardNo: String? = null, val cardId: Long? = null)
}
