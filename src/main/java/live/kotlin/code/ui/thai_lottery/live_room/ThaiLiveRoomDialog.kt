/*
 * Reads the LiveGame argument, then sends two requests that run independently of each other. The
 * odds reply adds one LotteryRoomFragment page and one tab for each entry. The issue reply starts
 * a countdown, and when that countdown ends the issue is requested again. A bet pairs every number
 * held in every page with that page's odds, and posts them with the typed amount under the last
 * loaded issue. A successful bet stores the new balance on the shared user, shows it and empties
 * every page.
 */
package live.kotlin.code.ui.thai_lottery.live_room

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import app.dialog2.LotteryResultDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.live.fox.R
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.entity.response.LiveGame
import com.live.fox.manager.UserManager
import com.live.fox.utils.ToastUtils
import format.MoneyFormatter
import live.kotlin.code.entity.GetExpect
import live.kotlin.code.entity.LotteryResultParams
import live.kotlin.code.entity.ThaiLotteryOdds
import live.kotlin.code.entity.UserBalance
import live.kotlin.code.ui.thai_lottery.GameTabAdapter
import live.kotlin.code.ui.thai_lottery.ThaiLotteryDialog
import net.jalvovia.HttpRequestHelper

/**
 * The live room's Thai lottery ("ThaiLiveRoomDialog" = its game, with the room id): the open issue
 * and its countdown, a page of numbers per method, one stake for all, and its draws.
 */
class ThaiLiveRoomDialog : ThaiLotteryDialog(R.layout.dialog_thai_live_room) {
    private lateinit var game: LiveGame
    private lateinit var pages: GameTabAdapter
    private lateinit var issueView: TextView
    private lateinit var balanceView: TextView
    private var issue = 0L
    private var timer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when the bundle has no LiveGame under this key, so a caller must put one
        // there before showing the dialog.
        game = requireArguments().getParcelable("ThaiLiveRoomDialog")!!
        view.findViewById<TextView>(R.id.thai_dialog_title).text = game.chinese
        issueView = view.findViewById(R.id.thai_room_issue)
        balanceView = view.findViewById(R.id.thai_room_balance)
        // Shows the cached coins, or 0 when there is no user. Only a successful bet refreshes this
        // value.
        balanceView.text = MoneyFormatter.format(UserManager.getInstance().user?.goldCoin ?: 0.0)
        // The adapter starts with no pages; they are added when the odds arrive.
        pages = GameTabAdapter(requireActivity())
        val pager = view.findViewById<ViewPager2>(R.id.thai_room_pager)
        pager.adapter = pages
        val tabs = view.findViewById<TabLayout>(R.id.thai_room_tabs)
        view.findViewById<View>(R.id.thai_room_results).setOnClickListener {
            LotteryResultDialog().apply { arguments = bundleOf("LiveRoomLotteryResult" to LotteryResultParams(game.name, game.chinese)) }
                .show(parentFragmentManager, "LiveRoomLotteryResult")
        }
        val money = view.findViewById<EditText>(R.id.thai_room_money)
        view.findViewById<View>(R.id.thai_room_bet).setOnClickListener { bet(money.text.toString().toDoubleOrNull()) }
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = game.name
        HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/thai-client/thai/getLotteryPower"), params,
            object : JsonCallback<List<ThaiLotteryOdds>>() {
                override fun onSuccess(code: Int, msg: String, data: List<ThaiLotteryOdds>?) {
                    // The reply can come after the dialog has closed, so views and pages are
                    // touched only while it is still added.
                    if (!isAdded) return
                    // On a failed reply the pager stays empty, so a bet then finds no numbers.
                    if (code != 0 || data == null) return ToastUtils.show(msg)
                    data.forEach { pages.items.add(LotteryRoomFragment(it)) }
                    pages.notifyDataSetChanged()
                    // Pages and tabs are built from the same list in the same order, so tab i
                    // takes the name of page i.
                    TabLayoutMediator(tabs, pager) { tab, i -> tab.text = data[i].name }.attach()
                }
            })
        // Runs next to the odds request, and neither reply reads the other's result.
        loadIssue()
    }

    private fun loadIssue() {
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = game.name
        HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/thai-client/thai/getExpect"), params,
            object : JsonCallback<GetExpect>() {
                override fun onSuccess(code: Int, msg: String, data: GetExpect?) {
                    // On failure the earlier issue and timer stay in place.
                    if (!isAdded || code != 0 || data == null) return
                    // A missing expect becomes 0, and bet then sends 0 as the issue.
                    issue = data.expect ?: 0L
                    val open = data.showType == 1
                    // showType 1 means betting is open and counts down endDownTime; any other
                    // value counts down startDownTime under the closing label.
                    val seconds = if (open) data.endDownTime else data.startDownTime
                    // Cancels the earlier countdown so that two timers never write to the issue
                    // view.
                    timer?.cancel()
                    timer = object : CountDownTimer(seconds * 1000, 1000) {
                        override fun onTick(left: Long) {
                            val label = getString(if (open) R.string.thai_lottery_bet else R.string.closing)
                            // With 125000 ms left, the minutes are 125000/60000 = 2 and the
                            // seconds are 125 % 60 = 5, which shows 02:05.
                            issueView.text = String.format("%s %s %02d:%02d", issue, label, left / 60000, left / 1000 % 60)
                        }

                        override fun onFinish() {
                            // Each finished countdown loads the next issue, so the polling goes on
                            // for as long as the dialog is added.
                            if (isAdded) loadIssue()
                        }
                    }.start()
                }
            })
    }

    private fun bet(money: Double?) {
        // Each text in a page's adapter becomes one (odds, number) pair. For example, two numbers
        // on one page and one on another give three pairs.
        val numbers = pages.items.flatMap { page -> (page as LotteryRoomFragment).adapter.items.map { page.odds to it.text } }
        // Numbers are checked before the amount, so an empty selection is reported first.
        if (numbers.isEmpty()) return ToastUtils.show(getString(R.string.thai_no_bet_number))
        // A blank or non-numeric entry gives null, and together with zero or a negative amount it
        // is refused.
        if (money == null || money <= 0) return ToastUtils.show(getString(R.string.thai_bet_money_hint))
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = game.name
        params["expect"] = issue
        params["liveId"] = game.liveRoomId
        // One amount is sent for the whole list, and each entry carries only its page's method and
        // number.
        params["betMoney"] = money
        params["betList"] = numbers.map { mapOf("method" to it.first.method, "betNumber" to it.second) }
        // The success text is read now, while the fragment is attached, because the reply may
        // arrive after it is gone.
        val placed = getString(R.string.xizhsss)
        HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/thai-client/thai/bet"), params,
            object : JsonCallback<UserBalance>() {
                override fun onSuccess(code: Int, msg: String, data: UserBalance?) {
                    if (code != 0 || data == null) return ToastUtils.show(msg)
                    // The shared balance is updated even if the dialog has closed; only the view
                    // updates below need it to be attached.
                    UserManager.getInstance().user?.goldCoin = data.goldCoin
                    ToastUtils.show(placed)
                    if (!isAdded) return
                    balanceView.text = MoneyFormatter.format(data.goldCoin)
                    // Emptying the pages keeps the next bet from sending these numbers again.
                    pages.items.forEach { page ->
                        (page as LotteryRoomFragment).adapter.items.clear()
                        page.adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onDestroyView() {
        // Stops the ticks and the follow-up loadIssue from running against a destroyed view.
        timer?.cancel()
        super.onDestroyView()
    }
}
