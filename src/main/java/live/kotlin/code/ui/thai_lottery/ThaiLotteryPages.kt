/*
 * Fragments shown in the Thai lottery activity, and the text adapter they share. History and trend
 * both fetch the last 20 draws through loadDraws and read each draw's digits with digits().
 * History lists the last three digits per issue, and trend counts how often each digit ends a
 * draw. LimitOddsFragment shows one method's odds and its hot numbers, which HotNumberCallback
 * appends before setting the odds that trigger a redraw. Picked and typed numbers go to the host
 * activity's bet list, and each page casts its activity to ThaiLotteryActivity.
 */
package live.kotlin.code.ui.thai_lottery

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.common.RadioCheckedListener
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.utils.ToastUtils
import live.kotlin.code.entity.HotNumberModel
import live.kotlin.code.entity.SelectModel
import live.kotlin.code.entity.ThaiBetModel
import live.kotlin.code.entity.ThaiLotteryOdds
import live.kotlin.code.entity.ThaiLotteryResult
import net.jalvovia.HttpRequestHelper

/** Rows of plain text. */
class ThaiTextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_thai_text_row) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.thai_text_row, item)
    }

    /**
     * Replaces every row with the given ones.
     */
    fun setData(rows: List<String>) = setList(rows)
}

/** The last draws of the Thai lottery, newest first, for the history and trend pages. */
private fun loadDraws(fragment: Fragment, onLoaded: (List<ThaiLotteryResult>) -> Unit) {
    val params = HttpRequestHelper.buildParams()
    params["lotteryName"] = (fragment.requireActivity() as ThaiLotteryActivity).lotteryType.gameId
    // Always the first page, with 20 draws.
    params["page"] = 0
    params["pageSize"] = 20
    HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName"), params,
        object : JsonCallback<List<ThaiLotteryResult>>() {
            override fun onSuccess(code: Int, msg: String, data: List<ThaiLotteryResult>?) {
                // Errors show a toast even after the fragment has gone; data reaches onLoaded only
                // while the fragment is still added.
                if (code != 0 || data == null) ToastUtils.show(msg) else if (fragment.isAdded) onLoaded(data)
            }
        })
}

/** The digits of a draw's code ("1,2,3,4,5,6" or "123456"). */
private fun digits(draw: ThaiLotteryResult) = draw.code.split("|")[0].replace(",", "")

/**
 * How to play the lottery: its play method text, once the lottery list has given it. The game's id rides in the
 * arguments, so a re-created page has it too.
 */
class PlayMethodFragment() : Fragment(R.layout.fragment_thai_text) {
    constructor(gameId: String) : this() {
        arguments = bundleOf("gameId" to gameId)
    }

    // getString gives null when no id was passed.
    private val gameId get() = requireArguments().getString("gameId")

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The text is filled only when the page becomes visible through show/hide. It stays blank
        // unless the activity's current lottery has this page's id.
        if (!hidden) {
            val lottery = (requireActivity() as ThaiLotteryActivity).lotteryType
            view?.findViewById<TextView>(R.id.thai_page_text)?.text = if (lottery.gameId == gameId) lottery.detail else ""
        }
    }
}

/** The rules of the Thai lottery's prizes. */
class RulesFragment : Fragment(R.layout.fragment_thai_text) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.thai_page_text).setText(R.string.thai_rules)
    }
}

/** The last three digits of the recent draws, as drawn (two columns) or in any order (one column). */
class HistoryFragment : Fragment(R.layout.fragment_thai_history) {
    /**
     * Two columns, rebuilt on each load: normalList keeps the digits as drawn, inconsistentList
     * sorts each triple's digits.
     */
    val adapter = ThaiTextAdapter()
    val normalList = ArrayList<String>()
    val inconsistentList = ArrayList<String>()
    var recyclerView: RecyclerView? = null
    /**
     * Decides which of the two lists the adapter gets once the draws arrive.
     */
    var isInconsistentOrder = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.thai_history_list)
        recyclerView!!.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView!!.adapter = adapter
        view.findViewById<RadioGroup>(R.id.thai_history_order).setOnCheckedChangeListener(RadioCheckedListener(3, this))
        loadDraws(this) { draws ->
            normalList.clear()
            inconsistentList.clear()
            for (draw in draws) {
                // A code shorter than three digits keeps all of them.
                val last = digits(draw).takeLast(3)
                normalList.add("${draw.expect}  $last")
                // Sorting makes any order of the same digits read alike; for example, "583" and
                // "835" both become "358".
                inconsistentList.add("${draw.expect}  ${last.toCharArray().sorted().joinToString("")}")
            }
            // Only the list chosen by isInconsistentOrder is shown.
            adapter.setData(if (isInconsistentOrder) inconsistentList else normalList)
        }
    }
}

/** How often each digit 0 to 9 ended the recent draws. */
class TrendFragment : Fragment(R.layout.fragment_thai_trend) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ThaiTextAdapter()
        val list = view.findViewById<RecyclerView>(R.id.thai_trend_list)
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        list.adapter = adapter
        loadDraws(this) { draws ->
            val counts = IntArray(10)
            // Each draw adds its last two digits, and it - '0' turns a digit character into its
            // index. For example, endings "47" and "74" leave counts[4] = 2 and counts[7] = 2.
            for (draw in draws) digits(draw).takeLast(2).forEach { counts[it - '0']++ }
            // One row per digit, 0 to 9, including digits that never came up.
            adapter.setData(counts.mapIndexed { digit, count -> getString(R.string.thai_trend_row, digit, count) })
        }
    }
}

/**
 * One play method: its odds, a number typed in, and the numbers drawn most often. On a special
 * method a hot number is a bet of its own (tap again to drop it); otherwise it fills the input.
 */
class LimitOddsFragment : Fragment(R.layout.fragment_thai_limit_odds) {
    /** The picked hot numbers: their positions, each with the identifier of its bet. */
    class Selection {
        /**
         * Keys are positions in the hot-number list; values are the identifiers passed to
         * insertBet, used to find the bet again on a second tap.
         */
        val selected: MutableMap<Int, Long> = HashMap()
        /**
         * Set in onViewCreated, and null until the view exists.
         */
        var adapter: SelectMenuAdapter? = null
    }

    var odds: ThaiLotteryOdds? = null
        set(value) {
            field = value
            bind()
        }
    var loadCount = 0
    val hotNumbers = ArrayList<HotNumberModel>()
    val selection = Selection()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.thai_odds_input)
        val list = view.findViewById<RecyclerView>(R.id.thai_hot_numbers)
        list.layoutManager = GridLayoutManager(requireContext(), 5)
        selection.adapter = SelectMenuAdapter().also { list.adapter = it }
        selection.adapter!!.onItemSelected = { position -> onHotNumber(position, input) }
        view.findViewById<View>(R.id.thai_odds_add).setOnClickListener {
            val odds = odds ?: return@setOnClickListener
            val number = input.text.toString()
            // The number must be exactly odds.digits long and contain only digits; for example,
            // with 3 digits, "123" passes while "12a" and "1234" fail.
            if (number.length != odds.digits || !number.all { it.isDigit() }) {
                ToastUtils.show(String.format(getString(R.string.input_hit), odds.name))
                return@setOnClickListener
            }
            (requireActivity() as ThaiLotteryActivity).addBetNumber(number, odds)
            // The input is cleared only after the number has been added.
            input.setText("")
        }
        // Covers odds that arrived before the view existed.
        bind()
    }

    /** Shows the odds and the hot numbers loaded so far. */
    fun bind() {
        val view = view ?: return
        val odds = odds ?: return
        view.findViewById<TextView>(R.id.thai_odds_title).text = getString(R.string.thai_odds_title, odds.name, odds.odds)
        view.findViewById<EditText>(R.id.thai_odds_input).hint = getString(R.string.thai_odds_hint, odds.digits)
        // Index i counts only HotNumber entries, the same positions the adapter and the selection
        // use.
        selection.adapter?.setItems(hotNumbers.filterIsInstance<HotNumberModel.HotNumber>().mapIndexed { i, hot ->
            SelectModel(hot.number, selection.selected.containsKey(i))
        })
    }

    private fun onHotNumber(position: Int, input: EditText) {
        val odds = odds ?: return
        val adapter = selection.adapter ?: return
        // Negative positions, such as NO_POSITION, are ignored.
        if (position < 0) return
        val number = adapter.items[position].text
        // On an ordinary method, a tap only copies the number into the input.
        if (!odds.isSpecial) {
            input.setText(number)
            return
        }
        val activity = requireActivity() as ThaiLotteryActivity
        // Removing first makes the tap a toggle: a marked position gives back its bet id, while an
        // unmarked one gets a new bet.
        val id = selection.selected.remove(position)
        if (id != null) {
            // If no bet in the list has that id, nothing is removed, but the mark is still
            // cleared.
            activity.betList.filterIsInstance<ThaiBetModel.ThaiBetNumberData>().firstOrNull { it.identifier == id }
                ?.let { ThaiBetNumberRemoveAction(activity).invoke(it) }
        } else {
            // The current time in milliseconds serves as the bet's identifier.
            val newId = System.currentTimeMillis()
            selection.selected[position] = newId
            activity.insertBet(number, odds, position, newId)
        }
        // Only the tapped cell is redrawn, marked as selected while its position is still in the
        // map.
        adapter.items[position].isSelect = selection.selected.containsKey(position)
        adapter.notifyItemChanged(position)
    }
}
