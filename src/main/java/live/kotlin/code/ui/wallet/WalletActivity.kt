package live.kotlin.code.ui.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ClickDispatcher
import com.live.fox.R
import com.live.fox.common.BaseActivity
import com.live.fox.data.entity.User
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.manager.UserManager
import kotlinx.coroutines.launch
import live.kotlin.code.entity.TriPartyWalletBalance
import live.kotlin.code.entity.WalletModel
import live.kotlin.code.entity.WalletModel.TriPartyWallet
import live.kotlin.code.ui.thai_lottery.ThaiClickHandler
import net.jalvovia.HttpRequestHelper

/**
 * The game-centre wallet: the centre balance, a transfer row between the centre and one game
 * platform, and a row per platform with its balance (the list shows nine rows and the fold row
 * until it is expanded).
 */
class WalletActivity : BaseActivity() {
    val adapter = WalletAdapter()
    val items = ArrayList<WalletModel>()
    /** The platforms, in the order the picker lists them. */
    val extraItems = ArrayList<TriPartyWallet>()
    var triPartyWallets: MutableList<TriPartyWallet> = ArrayList()
    var transfer: WalletModel.Transfer? = null
    var selectedIndex = 0
    /** The transfer row's platform with the amount typed for it. */
    var selectedTriParty: TriPartyWallet? = null
    var user: User? = null
    lateinit var walletRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        walletRecyclerView = findViewById<RecyclerView>(R.id.wallet_recycler)!!
        findViewById<android.view.View>(R.id.wallet_back)!!.setOnClickListener(ClickDispatcher(this, 10))
        findViewById<android.view.View>(R.id.wallet_submit)!!.setOnClickListener(ThaiClickHandler(this, 5))
        val toolbarHandler = WalletToolbarClickHandler(this)
        adapter.onRefreshClick = { id -> if (id == R.id.wallet_fold_expand) toggleFold() else toolbarHandler(id) }
        adapter.onTriPartyClick = TriPartyWalletActionHandler(this)
        adapter.onTransferAmountChanged = TriPartySelectHandler(this)
        lifecycleScope.launch { handData() }
    }

    private fun toggleFold() {
        val fold = adapter.extraItems.last() as WalletModel.SingleFun
        fold.isFold = !fold.isFold
        adapter.items.clear()
        if (fold.isFold) {
            adapter.extraItems.forEach { adapter.items.add(it) }
        } else {
            adapter.items.addAll(adapter.extraItems.subList(0, 9))
            adapter.items.add(fold)
        }
        adapter.notifyDataSetChanged()
    }

    fun indexOfPlatform(name: String?): Int = items.indexOfFirst { it is TriPartyWallet && it.name == name }

    /** Copies the balances of [wallets] onto the platform rows of the same name. */
    fun updateTriPartyWallets(wallets: List<TriPartyWallet>) {
        wallets.forEach { wallet ->
            (items.getOrNull(indexOfPlatform(wallet.name)) as? TriPartyWallet)?.apply {
                balance = wallet.balance
                resultStatus = wallet.resultStatus
            }
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        /** The transfer row's direction: false moves coins from the platform to the centre. */
        var isReversed = false

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, WalletActivity::class.java))
        }

        /** Type 1 moves [coin] centre coins to [wallet]'s platform, type 2 back to the centre. */
        fun doTransfer(type: Int, coin: Long, wallet: TriPartyWallet, activity: WalletActivity) {
            activity.showLoading()
            HttpRequestHelper.postJson(
                "",
                UrlBuilder.build(StringBuilder(), "/center-client/center/game/transfer"),
                HttpRequestHelper.buildParams().apply {
                    put("uid", UserManager.currentUser().uid)
                    put("gamePlatform", wallet.name)
                    put("coin", coin)
                    put("type", type)
                },
                WalletBalanceCallback(activity, wallet)
            )
        }

        fun updateTriParty(activity: WalletActivity, wallet: TriPartyWallet, balance: TriPartyWalletBalance) {
            activity.updateTriPartyWallets(
                listOf(TriPartyWallet(name = wallet.name, balance = balance.balance, resultStatus = true))
            )
        }
    }
}
