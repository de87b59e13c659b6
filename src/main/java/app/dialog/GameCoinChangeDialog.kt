/*
 * Shows a non-cancelable dialog that moves a whole-number amount between the user's balance and
 * one third-party wallet. onViewCreated takes the TriPartyWallet from the "bean" argument and
 * fills the title, logo and exchange-rate text. That argument has to be present, because wallet is
 * lateinit and is read right away. Each direction button parses the typed amount and checks it
 * against the wallet balance (scaled by the rate) or the user's goldCoin. It then passes a
 * direction code, the amount and the callback's wallet to WalletActivity.doTransfer before
 * dismissing.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import config.AppConfig
import com.live.fox.R
import com.live.fox.manager.UserManager
import com.live.fox.utils.ImageLoader
import com.live.fox.utils.StringUtils
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.WalletModel
import live.kotlin.code.ui.wallet.WalletActivity

/**
 * 游戏额度转换弹窗
 */
open class GameCoinChangeDialog : DialogFragment(), View.OnClickListener {
    lateinit var titleView: TextView
    lateinit var logoView: ImageView
    lateinit var remarkView: TextView
    lateinit var amountInput: EditText

    /**
     * Cast to c_2 only at click time. When it is null, a transfer tap still validates the input
     * and dismisses, but no transfer is made.
     */
    var callback: TransferCallback? = null

    /**
     * Declares no members; the click handlers reach its data only by casting the instance to c_2.
     */
    interface TransferCallback

    /**
     * Set only from the "bean" argument. Its remark and logo fill the header, and its rate and
     * balance decide whether an outgoing transfer is allowed.
     */
    lateinit var wallet: WalletModel.TriPartyWallet

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.attributes
            attributes.windowAnimations = R.style.DialogAnimation
        }
        // Turns off back-press and outside-tap dismissal, so the dialog closes only through
        // iv_close or after a transfer passes validation.
        this.isCancelable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_game_coin_change, container, false)
        titleView = view.findViewById(R.id.tv_title)
        logoView = view.findViewById(R.id.iv_logo)
        remarkView = view.findViewById(R.id.tv_rightdes)
        amountInput = view.findViewById(R.id.et_)
        view.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_down).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_up).setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            it.getDouble("gamecoin", 0.0)
            val model: WalletModel.TriPartyWallet? = it.getParcelable("bean")
            model?.let { m -> wallet = m }
        }
        titleView.text = wallet.remark
        ImageLoader.load(context, wallet.logo, logoView)
        val remark = wallet.remark
        // An empty wallet rate falls back to the app-wide exchange ratio for this text only; the
        // tv_down check below parses wallet.rate itself.
        val exchangeRate = if (TextUtils.isEmpty(wallet.rate)) AppConfig.getExchangeRatio() else wallet.rate
        // The my_balance format receives three arguments in this order: the literal "1", the rate
        // and the wallet remark.
        remarkView.text = String.format(getString(R.string.my_balance), "1", exchangeRate, remark)
        amountInput.hint = getString(R.string.hint_new_game_goin_change)
        amountInput.requestFocus()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_down -> {
                // tv_down moves money out of the game wallet. The whole-number amount is
                // multiplied by the wallet rate and compared with wallet.balance: 50 at rate "2"
                // needs 100.0, so a balance of 99 shows insufficientBalance and keeps the dialog
                // open.
                val moneyStr = amountInput.text.toString().trim()
                if (StringUtils.isEmpty(moneyStr)) {
                    ToastUtils.show(this.getString(R.string.wallet_transfer_hint))
                    return
                }
                try {
                    // toLong rejects decimal input such as "1.5". That error, and a rate that does
                    // not parse as a double, both land in the catch below.
                    val amount = moneyStr.toLong()
                    val hadAmount = amount * wallet.rate.toDouble()
                    if (hadAmount > wallet.balance) {
                        ToastUtils.show(this.getString(R.string.insufficientBalance))
                        return
                    }
                    callback?.let {
                        // The callback must be a c_2 whose target is a WalletActivity and whose extra is a
                        // TriPartyWallet. A failed cast lands in the catch below and shows the
                        // input-money toast.
                        val action = it as androidx.fragment.app.c_2
                        val activity = action.target as WalletActivity
                        val targetWallet = action.extra as WalletModel.TriPartyWallet
                        // 2: 游戏站转出
                        WalletActivity.doTransfer(2, amount, targetWallet, activity)
                    }
                    // Reached only after every check passes; each early return and the catch leave
                    // the dialog open for a corrected amount.
                    dismiss()
                } catch (e: Exception) {
                    ToastUtils.show(this.getString(R.string.inputMoney))
                    return
                }
            }
            R.id.tv_up -> {
                val moneyStr = amountInput.text.toString().trim()
                if (StringUtils.isEmpty(moneyStr)) {
                    ToastUtils.show(this.getString(R.string.wallet_transfer_hint))
                    return
                }
                // Only the parse is wrapped here. Unlike tv_down, the amount is compared with
                // goldCoin without any rate, so 30 passes when goldCoin is 30 and fails at 29.
                val amount = try {
                    moneyStr.toLong()
                } catch (e: NumberFormatException) {
                    ToastUtils.show(this.getString(R.string.inputMoney))
                    return
                }

                UserManager.getInstance()
                if (amount > UserManager.getInstance().getUser().goldCoin) {
                    ToastUtils.show(this.getString(R.string.insufficientBalance))
                    return
                }
                // Uses the same c_2 casts as tv_down, but outside any try block, so a mismatched
                // callback type throws out of onClick here.
                callback?.let {
                    val action = it as androidx.fragment.app.c_2
                    val activity = action.target as WalletActivity
                    val targetWallet = action.extra as WalletModel.TriPartyWallet
                    // 1: 游戏站转入
                    WalletActivity.doTransfer(1, amount, targetWallet, activity)
                }
                dismiss()
            }
        }
    }

}
