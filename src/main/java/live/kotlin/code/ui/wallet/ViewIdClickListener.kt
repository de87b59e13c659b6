/*
 * Sends the clicked view's id to adapter.onRefreshClick, whatever the type value.
 */
package live.kotlin.code.ui.wallet

import android.view.View

class ViewIdClickListener(
    private val adapter: WalletAdapter,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> adapter.onRefreshClick?.invoke(v.id)
            1 -> adapter.onRefreshClick?.invoke(v.id)
            else -> adapter.onRefreshClick?.invoke(v.id)
        }
    }
}
