/*
 * Adapters, server callbacks, a countdown and listeners that drive the Thai lottery activity's
 * state. The activity's pages list is indexed in two ways. Side-list rows pick pages from index 0,
 * while tab i and its odds map to page 4 + i, the same offset the odds callback uses when it asks
 * for hot numbers. Each server callback checks the reply code first and changes nothing on
 * failure, apart from a toast where one is shown.
 */
package live.kotlin.code.ui.thai_lottery

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.live.fox.R
import com.live.fox.common.JsonCallback
import live.kotlin.code.entity.HotNumberModel
import live.kotlin.code.entity.ThaiBetModel
import live.kotlin.code.entity.ThaiLotteryOdds

/** Pages of a ViewPager2, one fragment per tab. */
class GameTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    val items = ArrayList<Fragment>()
    /**
     * Both names refer to the same list; createFragment returns the stored instance instead of
     * building a new one.
     */
    val fragmentList get() = items

    override fun getItemCount() = items.size

    override fun createFragment(position: Int) = items[position]
}

/** The picked numbers waiting for the bet, or the hint while there is none; [listener] drops a row. */
class BetListAdapter : RecyclerView.Adapter<BetListAdapter.Holder>() {
    private val items = ArrayList<ThaiBetModel>()
    var listener: ((Int) -> Unit)? = null

    fun setItems(values: List<ThaiBetModel>) {
        items.clear()
        items.addAll(values)
        // Every row is rebound after a replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_thai_bet_number, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val text = holder.itemView.findViewById<TextView>(R.id.thai_bet_number)
        val remove = holder.itemView.findViewById<View>(R.id.thai_bet_number_remove)
        when (val item = items[position]) {
            is ThaiBetModel.ThaiBetNumberData -> {
                text.text = "${item.odds.name}  ${item.betNumber}"
                remove.visibility = View.VISIBLE
                // The position is read at click time, so after inserts or removals the listener
                // gets the row's current place; while a row is being removed, RecyclerView reports
                // NO_POSITION (-1).
                remove.setOnClickListener { listener?.invoke(holder.bindingAdapterPosition) }
            }
            is ThaiBetModel.ThaiBetEmpty -> {
                text.text = item.text
                // The hint row has no remove action, so its remove view is hidden.
                remove.visibility = View.GONE
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}

/** The hot numbers of one odds page. */
class HotNumberCallback(private val page: LimitOddsFragment, private val odds: ThaiLotteryOdds) :
    JsonCallback<List<HotNumberModel.HotNumber>>() {
    override fun onSuccess(code: Int, msg: String, data: List<HotNumberModel.HotNumber>?) {
        // Failures are silent, and the page keeps what it had.
        if (code != 0 || data == null) return
        page.hotNumbers.addAll(data)
        // Set after the numbers are added, because the odds setter calls bind(), which shows the
        // numbers collected so far. Each reply appends, so a second reply for the same page
        // repeats numbers.
        page.odds = odds
    }
}

/** The methods of the Thai lottery with their odds, for the four odds pages and their tabs. */
class LotteryPowerCallback(private val activity: ThaiLotteryActivity) : JsonCallback<List<ThaiLotteryOdds>>() {
    override fun onSuccess(code: Int, msg: String, data: List<ThaiLotteryOdds>?) {
        if (activity.isFinishing) return
        if (code != 0 || data == null) {
            activity.showToastTip(false, msg)
            return
        }
        // A short list leaves the later odds fields as they were; entries past the fourth are
        // ignored.
        data.getOrNull(0)?.let { activity.firstOdds = it }
        data.getOrNull(1)?.let { activity.secondOdds = it }
        data.getOrNull(2)?.let { activity.thirdOdds = it }
        data.getOrNull(3)?.let { activity.fourthOdds = it }
        data.take(4).forEachIndexed { i, odds ->
            activity.lotteryTab.getTabAt(i)?.text = odds.name
            // Hot numbers for tab i go to page 4 + i; for example, the third method (i = 2) fills
            // page 6.
            activity.loadHotNumbers(4 + i, odds)
        }
    }
}

/** Counts down to the end of the betting or closing window, then asks for the next issue. */
class ClosingCountDownTimer(
    private val text: String,
    private val activity: ThaiLotteryActivity,
    private val color: Int,
    millis: Long,
) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        // Seconds are split into hours, minutes and seconds; for example, 3 725 000 ms is 3725 s
        // and shows "01:02:05".
        activity.betStatusView.text = String.format("%s %02d:%02d:%02d", text, seconds / 3600, seconds / 60 % 60, seconds % 60)
        // color is a color resource id, resolved on each tick.
        activity.betStatusView.setTextColor(ContextCompat.getColor(activity, color))
    }

    override fun onFinish() {
        // When the countdown ends, the next issue is requested unless the activity is closing.
        if (!activity.isFinishing) activity.loadExpectInfo()
    }
}

/** A tab picks the odds page of its method. */
class TabSelectListener(private val activity: ThaiLotteryActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.previousTab = tab.position
        // Tab pages sit four places after the side-list pages. Reselecting a tab takes the same
        // path and shows its page again.
        activity.showFragment(activity.pages[4 + tab.position], true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
}

/** A row of the side list picks its page: how to play, history, trend or rules. */
class TypeItemListener(private val activity: ThaiLotteryActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Negative positions, such as NO_POSITION, are ignored.
        if (position < 0) return
        // The adapter is told the old row, still held in selectedTab, before selectedTab takes the
        // new one.
        activity.typeAdapter.updateSelection(activity.selectedTab, position)
        activity.selectedTab = position
        activity.showFragment(activity.pages[position], true)
    }
}
