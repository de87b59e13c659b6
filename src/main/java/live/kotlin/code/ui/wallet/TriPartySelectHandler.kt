/*
 * Stores the wallet passed in as the activity's selected third-party wallet, replacing any earlier
 * choice.
 */
package live.kotlin.code.ui.wallet

import live.kotlin.code.entity.WalletModel.TriPartyWallet

class TriPartySelectHandler(
    private val activity: WalletActivity
) : Function1<TriPartyWallet, Unit> {
    override fun invoke(triPartyWallet: TriPartyWallet) {
        activity.selectedTriParty = triPartyWallet
    }
}
