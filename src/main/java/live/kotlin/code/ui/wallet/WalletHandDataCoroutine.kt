/*
 * Fills the wallet screen by running two requests one after the other inside a coroutine. Each
 * callback-based request is wrapped by awaitResult, which suspends until the callback completes
 * its AsyncResult with true or false. loadPlatforms builds the list rows and the folded adapter
 * view, and fetchBalances stores the balance list in triPartyWallets. handData applies that list
 * only when both steps report true.
 */
package live.kotlin.code.ui.wallet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.manager.UserManager
import com.live.fox.sync.AsyncResult
import com.live.fox.utils.ToastUtils
import com.lzy.okgo.OkGo
import extensions.format
import net.jalvovia.HttpRequestHelper
import live.kotlin.code.entity.WalletModel
import live.kotlin.code.entity.WalletModel.TriPartyWallet
import response.ApiError
import kotlin.coroutines.suspendCoroutine

// Loads the platform list, then the balances; the balances are applied only if both requests succeeded.
suspend fun WalletActivity.handData() {
    val ok1 = awaitResult { loadPlatforms(it) }
    // fetchBalances starts only after loadPlatforms has completed. A failed first step therefore
    // does not stop the second; it only blocks the final update.
    val ok2 = awaitResult { fetchBalances(it) }
    if (ok1 && ok2) {
        // This uses the list stored by fetchBalances, not the platform list from loadPlatforms.
        updateTriPartyWallets(triPartyWallets)
    }
}

// Suspends until the callback reports through the AsyncResult; an exception thrown while starting resumes with it.
private suspend fun WalletActivity.awaitResult(block: (AsyncResult<Boolean>) -> Unit): Boolean =
    suspendCoroutine { cont ->
        try {
            block(AsyncResult(cont))
        } catch (e: Exception) {
            cont.resumeWith(Result.failure(e))
        }
    }

private fun WalletActivity.loadPlatforms(result: AsyncResult<Boolean>) {
    // The user is read here and reused later for the transfer row, so it must be set before the
    // request starts.
    user = UserManager.fetchUser(false)
    walletRecyclerView.layoutManager = LinearLayoutManager(this)
    walletRecyclerView.adapter = adapter

    // Rows are appended to items and extraItems rather than replacing them, so any items already
    // there stay in front.
    user?.let { items += WalletModel.WalletCenter(it.goldCoin.format()) }
    val callback = object : JsonCallback<MutableList<TriPartyWallet>>() {
        override fun onError(error: ApiError?) {
            super.onError(error)
            result.complete(false)
        }

        override fun onSuccess(code: Int, msg: String?, triPartyWallets: MutableList<TriPartyWallet>?) {
            if (code != 0 || triPartyWallets.isNullOrEmpty()) {
                ToastUtils.showError(msg)
                result.complete(false)
            } else {
                // selectedIndex must be a valid index into the returned list, or this throws. With
                // no user, no transfer row is added.
                transfer = user?.let { user ->
                    WalletModel.Transfer(
                        user.goldCoin.format(),
                        true,
                        triPartyWallets[selectedIndex]
                    )
                }
                transfer?.let { items.add(it) }
                items.add(WalletModel.Tips(getString(R.string.wallet_transfer_tip_unit)))
                extraItems += triPartyWallets
                items += extraItems
                items.add(WalletModel.SingleFun(false, getString(R.string.fold)))
                // The folded list shows the first nine items and the last one.
                adapter.extraItems.clear()
                adapter.extraItems.addAll(items)
                adapter.items.clear()
                // subList stops before the last item, so a short list shows every item once.
                // Example: wallet center, transfer, tips, ten wallets and the fold row give 14
                // items. The folded list shows items 0 to 8 plus the fold row, 10 rows in all.
                adapter.items.addAll(adapter.extraItems.subList(0, minOf(9, adapter.extraItems.lastIndex)))
                adapter.items.add(adapter.extraItems[adapter.extraItems.lastIndex])
                // Only the indices now in the folded list are notified.
                adapter.items.forEachIndexed { index, _ -> adapter.notifyItemChanged(index) }
                findViewById<TextView>(R.id.wallet_submit).visibility = View.VISIBLE
                result.complete(true)
            }
        }
    }
    OkGo.get<MutableList<TriPartyWallet>>(UrlBuilder.build(StringBuilder(), "/center-client/center/game/gamePlatforms"))
        .params(
            HttpRequestHelper.buildParams().apply {
                this["label"] = 1
                val currentUser = UserManager.currentUser()
                // With no current user, the uid sent is 0.
                this.put("uid", if (currentUser == null) 0L else currentUser.uid.toLong())
            }
        )
        .headers(HttpRequestHelper.headers())
        .execute(callback)
}

private fun WalletActivity.fetchBalances(result: AsyncResult<Boolean>) {
    val callback = object : JsonCallback<MutableList<TriPartyWallet>>() {
        override fun onError(error: ApiError?) {
            super.onError(error)
            result.complete(false)
        }

        override fun onSuccess(code: Int, msg: String?, triPartyWallets: MutableList<TriPartyWallet>?) {
            if (code != 0) {
                ToastUtils.showError(msg)
                result.complete(false)
            } else if (!triPartyWallets.isNullOrEmpty()) {
                // Stores the reply for handData, which applies it once both steps succeed.
                this@fetchBalances.triPartyWallets = triPartyWallets
                result.complete(true)
            } else {
                // A code 0 reply with an empty list counts as a failure but shows no error.
                result.complete(false)
            }
        }
    }
    HttpRequestHelper.postJson(
        "",
        UrlBuilder.build(StringBuilder(), "/center-client/center/game/getBalance"),
        HttpRequestHelper.buildParams().apply {
            // An empty gamePlatform is sent here, whereas the row refresh sends one platform's
            // name.
            this["gamePlatform"] = ""
            this.put("uid", UserManager.currentUser().uid)
        },
        callback
    )
}
