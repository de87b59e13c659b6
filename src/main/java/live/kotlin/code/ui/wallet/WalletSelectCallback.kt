package live.kotlin.code.ui.wallet

/** Puts the platform picked in [WithdrawDialog] on the transfer row and clears its amount. */
class WalletSelectCallback(private val activity: WalletActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.selectedIndex = index
        activity.selectedTriParty = null
        activity.transfer?.let {
            it.tripPart = activity.extraItems[index]
            it.isNeedClear = true
            activity.adapter.notifyItemChanged(1, "transfer")
        }
    }
}
