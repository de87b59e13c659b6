/*
 * Drives the wallet screen's list, whose items are a centre balance, a transfer form, third-party
 * wallets, a fold/expand toggle and tips. getItemViewType maps each WalletModel subtype to a
 * number, and onCreateViewHolder maps that number to a layout. onBindViewHolder fills the row and
 * routes taps to the three public callbacks, each of which gets the id of the tapped view.
 * updateBalance rewrites the first two items and posts a "transfer" payload. The payload overload
 * answers that payload by rebinding only the transfer form through bindTransfer, which does not
 * attach a new listener to the change button.
 */
package live.kotlin.code.ui.wallet

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.live.fox.R
import com.live.fox.common.CommonApp
import com.live.fox.utils.ClickUtils
import format.MoneyFormatter
import image.ImageTransformation
import live.kotlin.code.entity.WalletModel
import live.kotlin.code.entity.WalletModel.SingleFun
import live.kotlin.code.entity.WalletModel.Tips
import live.kotlin.code.entity.WalletModel.Transfer
import live.kotlin.code.entity.WalletModel.TriPartyWallet
import live.kotlin.code.entity.WalletModel.WalletCenter
import live.kotlin.code.ui.homegame.ActionClickListener
import live.kotlin.code.ui.thai_lottery.ThaiClickHandler

class WalletAdapter : RecyclerView.Adapter<WalletAdapter.WalletItemViewHolder>() {

    /**
     * Backs every position. updateBalance needs index 0 to hold a WalletCenter and index 1 to hold
     * a Transfer, or its casts throw ClassCastException.
     */
    val items = ArrayList<WalletModel>()
    val extraItems = ArrayList<WalletModel>()

    /**
     * Receives the id of the view that was tapped. The ids come from the refresh buttons, the
     * transfer platform picker and the fold/expand check box.
     */
    var onRefreshClick: ((Int) -> Unit)? = null
    /**
     * Receives the wallet of the tapped row together with the id of its refresh or transfer
     * button.
     */
    var onTriPartyClick: ((TriPartyWallet, Int) -> Unit)? = null
    /**
     * Fires on every edit of the transfer amount, after the new text is stored in the wallet's
     * transferAmount.
     */
    var onTransferAmountChanged: ((TriPartyWallet) -> Unit)? = null

    /**
     * Both rows get the same number in different formats. The centre row uses MoneyFormatter,
     * while the transfer row uses ClickUtils.westMoney.
     */
    fun updateBalance(balance: Double) {
        (items[0] as WalletCenter).let {
            it.balance = MoneyFormatter.format(balance)
            notifyItemChanged(0)
        }
        (items[1] as Transfer).let {
            it.balance = ClickUtils.westMoney(balance)
            // The payload sends this change to the payload overload of onBindViewHolder, so only
            // the transfer form is rebound instead of the whole row.
            notifyItemChanged(1, "transfer")
        }
    }

    /**
     * These numbers must match the layout mapping in onCreateViewHolder. A type not listed here
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is WalletCenter -> 0
            is Transfer -> 1
            is TriPartyWallet -> 2
            is SingleFun -> 3
            is Tips -> 4
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutId = when (viewType) {
            0 -> R.layout.item_wallet_center
            1 -> R.layout.item_wallet_transfer
            2 -> R.layout.item_wallet_trip_party
            3 -> R.layout.item_wallet_single
            4 -> R.layout.item_wallet_tip
            else -> throw IllegalArgumentException("Invalid type")
        }
        val itemView = inflater.inflate(layoutId, parent, false)
        return WalletItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WalletItemViewHolder, position: Int) {
        val model = items[position]
        val rootView = holder.rootView
        when (model) {
            is WalletCenter -> {
                rootView.findViewById<TextView>(R.id.wallet_balance).text =
                    MoneyFormatter.format(model.balance)
                var isRecycle = false
                run breaking@{
                    // The labelled run block lets return@breaking leave forEach at the first tab
                    // whose code is "transfer_recovery".
                    CommonApp.tabs.forEach {
                        if (it.code.equals("transfer_recovery")) {
                            isRecycle = true
                            return@breaking
                        }
                    }
                }
                // When such a tab exists, the recycling button is hidden and gets no listener.
                // Otherwise it is shown and handed to ThaiClickHandler with type 6.
                if (isRecycle)
                    rootView.findViewById<TextView>(R.id.wallet_recycling).visibility =
                        View.GONE
                else {
                    rootView.findViewById<TextView>(R.id.wallet_recycling).visibility =
                        View.VISIBLE
                    // 回收站
                    rootView.findViewById<TextView>(R.id.wallet_recycling)
                        .setOnClickListener(
                            ThaiClickHandler(
                                this,
                                6
                            )
                        )
                }

                rootView.findViewById<ImageView>(R.id.wallet_balance_refresh)
                    .setOnClickListener(
                        ViewIdClickListener(
                            this,
                            0
                        )
                    )
            }
            is Transfer -> holder.bindTransfer(model, needClear = false)
            is TriPartyWallet -> {
                // Each wallet row shows its remark as the label, with the logo loaded through
                // Glide.
                rootView.findViewById<TextView>(R.id.wallet_tri_party_txt).text = model.remark
                Glide.with(rootView.findViewById<ImageView>(R.id.wallet_tri_party_logo).context)
                    .load(model.logo)
                    .placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .transform(ImageTransformation())
                    .into(rootView.findViewById<ImageView>(R.id.wallet_tri_party_logo))
                val balanceText = rootView.findViewById<TextView>(R.id.wallet_tri_party_balance)
                val statusView = rootView.findViewById<ImageView>(R.id.wallet_tri_party_status)
                // 初始：隐藏状态图标
                statusView.visibility = View.GONE

                // 开始显示
                if (model.resultStatus == true) {
                    balanceText.text = if (model.resultStatus == true) MoneyFormatter.format(model.balance) else model.msg
                    statusView.visibility = View.GONE
                    balanceText.visibility = View.VISIBLE
                } else if (model.resultStatus == false) {
                    statusView.visibility = View.VISIBLE
                    balanceText.visibility = View.GONE
                }
                // The status icon hands the wallet model to ThaiClickHandler with type 7.
                statusView.setOnClickListener(ThaiClickHandler(model, 7))
                rootView.findViewById<ImageView>(R.id.wallet_tri_party_refresh)
                    .setOnClickListener(ViewIdClickListener(this, 2))
                rootView.findViewById<ImageView>(R.id.wallet_tri_party_refresh)
                    .setOnClickListener { onTriPartyClick?.invoke(model, it.id) }
                rootView.findViewById<TextView>(R.id.wallet_tri_party_transfer)
                    .setOnClickListener { onTriPartyClick?.invoke(model, it.id) }
            }
            is Tips -> rootView.findViewById<TextView>(R.id.wallet_transfer_tip_unit).text =
                model.text
            is SingleFun -> {
                // The check box label reads "fold" while model.isFold is true and "expand"
                // otherwise.
                val foldExpand = rootView.findViewById<CheckBox>(R.id.wallet_fold_expand)
                foldExpand.text = if (model.isFold)
                    rootView.context.getString(R.string.fold)
                else
                    rootView.context.getString(R.string.expand)
                // A change of the checked state only reports the check box id. isFold is not
                // changed here.
                foldExpand.setOnCheckedChangeListener { buttonView, _ ->
                    onRefreshClick?.invoke(buttonView.id)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: WalletItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the "transfer" payload is handled, and only when the item at that position is
            // still a Transfer. Any other payload leaves the row as it is.
            for (payload in payloads) {
                if (payload == "transfer") {
                    items[position].let {
                        if (it is Transfer) holder.bindTransfer(it, needClear = true)
                    }
                    // 只刷新该 item 的 UI
                    // 更新 holder.rootView 的布局内容
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class WalletItemViewHolder(
        val rootView: View
    ) : RecyclerView.ViewHolder(rootView) {

        /**
         * Holds the watcher currently attached to this holder's amount field, so that a rebind can
         * detach it.
         */
        private var transferWatcher: TextWatcher? = null

        fun bindTransfer(model: Transfer, needClear: Boolean) {
            // 输入转账金额
            val et = rootView.findViewById<EditText>(R.id.wallet_transfer_amount)
            val transferWhole = rootView.findViewById<TextView>(R.id.wallet_transfer_all)
            // The "transfer all" button gets the model, the amount field and the button itself
            // through ActionClickListener with type 2.
            transferWhole.setOnClickListener(ActionClickListener(model, 2, et, transferWhole))
            // 清除输入框
            if (model.isNeedClear) et.text.clear()
            // 添加监听
            transferWatcher?.let { et.removeTextChangedListener(it) }
            // Any earlier watcher was detached just above, so a recycled field never stacks
            // watchers that would each fire onTransferAmountChanged. The text clear before that
            // still runs through the earlier watcher, if there is one.
            transferWatcher = TransferAmountWatcher(transferWhole, model, this@WalletAdapter)
            et.addTextChangedListener(transferWatcher)
            // 转账平台
            val right = rootView.findViewById<TextView>(R.id.wallet_transfer_right)
            // The logo is requested at 24 dp converted to pixels, square, so the compound drawable
            // gets that size.
            val d = ClickUtils.dpToPx(rootView.context, (24f))
            Glide.with(rootView.context)
                .load(model.tripPart.logo)
                .override(d, d)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The platform logo goes on the left of the label and the arrow on the
                        // right, each at its intrinsic size.
                        right.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            ContextCompat.getDrawable(
                                rootView.context,
                                R.drawable.ic_arrow_more_right
                            ),
                            null
                        )
                    }

                    // Nothing is removed here, so the last logo stays on the label after Glide
                    // clears the request.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // 加载被取消或清理时调用
                    }
                })
            right.text = model.tripPart.remark
            // The platform picker reports its id through ViewIdClickListener with type 1.
            right.setOnClickListener(ViewIdClickListener(this@WalletAdapter, 1))
            // The change button gets its listener only on a full bind. A payload rebind passes
            // needClear true and keeps the listener set earlier.
            if (!needClear) {
                val change = rootView.findViewById<ImageView>(R.id.wallet_transfer_change)
                change.setOnClickListener(ActionClickListener(change, 3, this@WalletAdapter, model))
            }
        }
    }

    // 输入框监听
    class TransferAmountWatcher(
        private val view: TextView,
        private val transfer: Transfer,
        private val adapter: WalletAdapter
    ) : TextWatcher {
        override fun beforeTextChanged(
            sequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            sequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        /**
         * The "all" button shows only while the field is empty. For example, typing "5" hides it,
         * and deleting that "5" shows it again.
         */
        override fun afterTextChanged(editable: Editable?) {
            if (editable.toString().isEmpty()) view.visibility = View.VISIBLE
            else view.visibility = View.GONE
            // The raw text is stored without parsing, so an empty field stores an empty string.
            transfer.tripPart.transferAmount = editable.toString()
            adapter.onTransferAmountChanged?.invoke(transfer.tripPart)
        }
    }
}
