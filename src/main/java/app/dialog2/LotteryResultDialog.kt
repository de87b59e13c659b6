/*
 * Lists a lottery's draw history page by page in a pull-to-refresh list inside a dialog.
 * onViewCreated reads LotteryResultParams, wires the list and refresh layout, and loads the first
 * page. loadPage posts the lottery name and page number with a HistoryCallback. That callback
 * fills adapter.items, stops the refresh animation and increments page, which is why page,
 * refreshLayout and adapter are public. Rows can be created only for the lottery "tgcp_live".
 */
package app.dialog2

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ActionSheetLayout
import com.live.fox.R
import com.live.fox.data.entity.LsResult
import com.live.fox.data.entity.cp.UrlBuilder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import net.jalvovia.HttpRequestHelper
import live.kotlin.code.entity.LotteryResultParams

class LotteryResultDialog : DialogFragment(R.layout.fragment_live_room_result), ActionSheetLayout {

    /**
     * Set in onViewCreated. onCreateViewHolder dereferences it with !!, and rows only exist after
     * a load, which needs it to be non-null.
     */
    private var params: LotteryResultParams? = null
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Reset to 0 on refresh and incremented by HistoryCallback after each successful page. A
     * refresh sends 0, and the next load-more sends 1.
     */
    var page = 0
    val adapter = ResultAdapter()

    override fun onResume() {
        super.onResume()
        // Applied on every resume through ActionSheetLayout's setWindow.
        setWindow(requireDialog(), Gravity.NO_GRAVITY, WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("LiveRoomLotteryResult", LotteryResultParams::class.java)
        } else {
            arguments?.getParcelable<LotteryResultParams>("LiveRoomLotteryResult")
        }
        this.params = params
        // With no params there is nothing to request, so the dialog closes and setup stops.
        if (this.params == null) return dismiss()

        view.findViewById<TextView>(R.id.lottery_result_room_title).text =
            (this.params?.nick)

        val recyclerView = view.findViewById<RecyclerView>(R.id.refresh_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = this.adapter
        refreshLayout = (view.findViewById<SmartRefreshLayout>(R.id.refresh_refresh_layout))?.apply {
            setOnRefreshListener(OnRefreshListener {
                loadPage(true)
            })
        }
        refreshLayout?.setOnLoadMoreListener {
            loadPage(false)
        }

        loadPage(true)
    }

    fun loadPage(isRefresh: Boolean) {
        if (isRefresh) {
            page = 0
        }
        params?.let {
            val lottery = it.lottery
            // The page is captured when the request is built; it only changes once the callback
            // succeeds.
            val page = this.page
            val url = UrlBuilder.buildUrl(StringBuilder(), "/lottery-client/lottery/getLotteryResultHistoryByName")
            val params = HttpRequestHelper.buildParams()
            params["lotteryName"] = lottery
            params["page"] = page
            // Each request gets its own callback carrying isRefresh, so the response knows whether
            // to replace or append.
            HttpRequestHelper.postJson("", url, params, HistoryCallback(isRefresh, this))
        }
    }

    inner class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {

        /**
         * HistoryCallback edits this list directly and sends the matching notify calls.
         */
        val items = ArrayList<LsResult>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
            // The layout is chosen by lottery name, not by viewType. Any name other than
            // "tgcp_live" throws as soon as a row is created.
            return when (params!!.lottery) {
                "tgcp_live" -> {
                    ResultViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_thai_room_lottery_result, parent, false))
                }

                else -> throw IllegalArgumentException("type error")
            }
        }

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            val ls = items[position]
            val itemView = holder.itemView
            itemView.findViewById<View>(R.id.thai_lottery_result_line).visibility =
                if (holder.layoutPosition == 0) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.thai_lottery_result_title).text = ls.expect
            // Parts are rejoined with a spaced separator and no trailing one; "12|34|56" becomes
            // "12  |  34  |  56".
            val split = ls.tgcpNumbers.split("|")
            SpannableStringBuilder().run {
                split.forEachIndexed { index, t ->
                    append(t)
                    if (index < split.size - 1) {
                        append("  |  ")
                    }
                }
                itemView.findViewById<TextView>(R.id.thai_lottery_result_box)
                    .text = this
            }
        }

        inner class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

}
