/*
 * Bottom-sheet dialogs for the Thai lottery screen: a base sheet that docks itself full-width at
 * the bottom and wires its close view, plus a how-to-play sheet, a menu list and a bet
 * confirmation. Data reaches these dialogs through their arguments bundle, so a re-created dialog
 * still has it. Callbacks set in code, such as the menu's onSelected or the confirmation's
 * removeAction, are gone after re-creation. The confirmation keeps its list and total in step
 * through refresh(), closes once no number is left, and after a successful bet updates the coins
 * before it dismisses.
 */
package live.kotlin.code.ui.thai_lottery

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ViewClickRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.response.LiveGame
import com.live.fox.manager.UserManager
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.BetConfirmData
import live.kotlin.code.entity.ThaiBetModel
import live.kotlin.code.entity.UserBalance
import net.jalvovia.HttpRequestHelper

/** A Thai lottery sheet at the bottom of the screen; its close button (thai_dialog_close) dismisses it. */
open class ThaiLotteryDialog(layoutId: Int) : DialogFragment(layoutId) {
    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, so size and gravity are set after
        // super.onStart().
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With the ?. call, a layout that lacks thai_dialog_close just gets no listener.
        view.findViewById<View>(R.id.thai_dialog_close)?.setOnClickListener(ViewClickRouter(this, 27))
    }
}

/** How to play a lottery: its play method. The game rides in the arguments, so a re-created dialog has it too. */
class HowToPlayDialog() : ThaiLotteryDialog(R.layout.dialog_thai_how_to_play) {
    constructor(game: LiveGame) : this() {
        // The game is kept in the arguments rather than a field, so the no-argument constructor
        // used on re-creation still finds it.
        arguments = bundleOf("game" to game)
    }

    /**
     * Read again on each use; the !! throws if the dialog was built without a game.
     */
    private val game get() = requireArguments().getParcelable<LiveGame>("game")!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.thai_dialog_title).text = game.chinese
        // A null play method shows as empty text.
        view.findViewById<TextView>(R.id.thai_how_to_play_text).text = Html.fromHtml(game.playMethod.orEmpty())
    }
}

/** The Thai lottery's menu; a row hands its position to [onSelected], or in a menu the system re-created, to the screen's menu action. */
class ThaiMenuDialog(private val onSelected: ((Int) -> Unit)? = null) : DialogFragment(R.layout.dialog_thai_menu) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.thai_menu_close).setOnClickListener(ThaiClickHandler(this, 3))
        val adapter = ThaiTextAdapter()
        adapter.setData(resources.getStringArray(R.array.thai_menu).toList())
        // The menu is dismissed before the choice is handled. A menu re-created by the system has
        // a null onSelected and falls back to the activity's menu action, and that cast throws
        // unless the host is a ThaiLotteryActivity.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            (onSelected ?: ThaiLotteryMenuSelectAction(requireActivity() as ThaiLotteryActivity))(position)
        }
        val list = view.findViewById<RecyclerView>(R.id.thai_menu_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }
}

/** Confirms the picked numbers of an issue ("Issue number"): one stake per number, then places the bet. */
class BetEventHandler : ThaiLotteryDialog(R.layout.dialog_thai_bet_confirm) {
    /**
     * Set by the host. It must drop the number from the list behind data.betList, because
     * refresh() reads that list again and shows only what is left in it.
     */
    var removeAction: ((ThaiBetModel.ThaiBetNumberData) -> Unit)? = null
    private lateinit var data: BetConfirmData
    private lateinit var moneyInput: EditText
    private lateinit var totalView: TextView
    private val adapter = object : BaseQuickAdapter<ThaiBetModel.ThaiBetNumberData, BaseViewHolder>(R.layout.item_thai_bet_number) {
        override fun convert(holder: BaseViewHolder, item: ThaiBetModel.ThaiBetNumberData) {
            holder.setText(R.id.thai_bet_number, "${item.odds.name}  ${item.betNumber}  x${item.odds.odds}")
            holder.getView<View>(R.id.thai_bet_number_remove).setOnClickListener {
                // Tapping remove calls removeAction and then refresh(), which closes the dialog
                // once the last number is gone.
                removeAction?.invoke(item)
                refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The caller must put a BetConfirmData under "Issue number" before showing the dialog, or
        // the !! throws.
        data = requireArguments().getParcelable("Issue number")!!
        view.findViewById<TextView>(R.id.thai_dialog_title).text = getString(R.string.thai_bet_issue, data.issueNumber)
        moneyInput = view.findViewById(R.id.thai_bet_money)
        totalView = view.findViewById(R.id.thai_bet_total)
        val list = view.findViewById<RecyclerView>(R.id.thai_bet_confirm_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        moneyInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) = refresh()
        })
        view.findViewById<View>(R.id.thai_bet_submit).setOnClickListener(ViewClickRouter(this, 28))
        // Fills the list and total before any typing; a confirmation opened with no number closes
        // at once.
        refresh()
    }

    private fun numbers() = data.betList.filterIsInstance<ThaiBetModel.ThaiBetNumberData>()

    private fun refresh() {
        val bets = numbers()
        if (bets.isEmpty()) {
            dismiss()
            return
        }
        adapter.setList(bets)
        // The total is count times stake. For example, 3 numbers at "10" give 30.0; text that does
        // not parse, including an empty field, counts as 0.
        totalView.text = getString(R.string.thai_bet_total, bets.size * (moneyInput.text.toString().toDoubleOrNull() ?: 0.0))
    }

    /** Places the bet: every number at the stake typed in. */
    fun confirmBet() {
        val money = moneyInput.text.toString().toDoubleOrNull()
        // An empty, unparsable, zero or negative stake stops here with the hint and sends no
        // request.
        if (money == null || money <= 0) {
            ToastUtils.show(getString(R.string.thai_bet_money_hint))
            return
        }
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = data.lotteryType
        params["expect"] = data.issueNumber
        // betMoney is the stake per number, sent once; betList pairs each number with its method.
        params["betMoney"] = money
        params["betList"] = numbers().map { mapOf("method" to it.odds.method, "betNumber" to it.betNumber) }
        // Resolved now, while the fragment is attached, because the reply may arrive after the
        // dialog has gone.
        val successText = getString(R.string.xizhsss)
        HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/thai-client/thai/bet"), params,
            object : JsonCallback<UserBalance>() {
                override fun onSuccess(code: Int, msg: String, data: UserBalance?) {
                    // A non-zero code or a missing balance counts as failure and shows the
                    // server's message.
                    if (code != 0 || data == null) {
                        ToastUtils.show(msg)
                        return
                    }
                    UserManager.getInstance().user?.goldCoin = data.goldCoin
                    ToastUtils.show(successText)
                    (activity as? ThaiLotteryActivity)?.run {
                        // Only when the host is the lottery activity does its coin view change and
                        // its bet list reload.
                        goldCoin.text = format.MoneyFormatter.format(data.goldCoin)
                        refreshBetList()
                    }
                    // The reply can come after the dialog has left its manager, so it dismisses
                    // only while still added.
                    if (isAdded) dismiss()
                }
            })
    }
}
