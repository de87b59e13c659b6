/*
 * Screens for the user's Thai bet records, for a single bet's details, and for the list of Thai
 * draws. Both lists page the same way. Refresh resets the page to 0 and load-more asks for page +
 * 1. A failed load-more steps the page back, and a reply of fewer than 20 rows stops further
 * loading. The bet record list sends the date range and queryType kept in requestParams, and gives
 * its filter dialog a ThaiBetRecordRefreshListener. A tapped record goes to
 * ThaiBetRecordDetailOpener.
 */
package live.kotlin.code.ui.thai_lottery

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.FilterDialogFragment
import app.dialog2.DatePickDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.fox.R
import com.live.fox.common.BaseActivity
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.FilterDialogEntity
import com.live.fox.data.entity.FilterItemEntity
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.utils.DateUtils
import com.live.fox.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import format.MoneyFormatter
import live.kotlin.code.entity.DialogPickEntity
import live.kotlin.code.entity.ThaiLotteryBetRecord
import live.kotlin.code.entity.ThaiLotteryRecord
import live.kotlin.code.entity.ThaiLotteryResult
import net.jalvovia.HttpRequestHelper
import java.util.Calendar

/** Status text of a Thai bet: not drawn, won or lost. */
private fun statusText(activity: BaseActivity, status: Int) =
    activity.getString(if (status == 1) R.string.zhongjiang else if (status == 2) R.string.shibai else R.string.weikaijiang)

/**
 * The user's bets on one Thai lottery ("lottery type" = its gameId), newest first, 20 to a page,
 * narrowed by a date range and a status; a bet opens its details.
 */
class ThaiBetRecordActivity : BaseActivity() {
    lateinit var lotteryType: String
    // Filters sent with every page request: start time, end time and queryType.
    val requestParams = ThaiLotteryRecord()
    lateinit var dateView: TextView
    lateinit var statusView: TextView
    // Index of the status chosen in the filter dialog, passed back to it as the preselected row.
    var selectedStatus = 0
    lateinit var statusItems: List<FilterItemEntity>
    private var page = 0
    private lateinit var refreshLayout: SmartRefreshLayout
    // The default range runs from seven days before the screen opened up to that moment; the same
    // object goes to the date dialog and its listener.
    private val pickEntity = DialogPickEntity(0, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -7) }, Calendar.getInstance())
    private val adapter = object : BaseQuickAdapter<ThaiLotteryBetRecord.BetRecordData, BaseViewHolder>(R.layout.item_thai_bet_record) {
        override fun convert(holder: BaseViewHolder, item: ThaiLotteryBetRecord.BetRecordData) {
            holder.setText(R.id.thai_record_title, "${item.methodName}  ${item.betNumber}")
                .setText(R.id.thai_record_issue, "${item.expect}  ${DateUtils.formatTime(item.createTime)}")
                .setText(R.id.thai_record_money, MoneyFormatter.format(item.betMoney))
                .setText(R.id.thai_record_status, statusText(this@ThaiBetRecordActivity, item.status))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thai_bet_record)
        // A missing extra becomes an empty lottery type.
        lotteryType = intent.getStringExtra("lottery type").orEmpty()
        findViewById<View>(R.id.thai_record_back).setOnClickListener(ThaiClickHandler(this, 1))
        dateView = findViewById(R.id.thai_record_date)
        statusView = findViewById(R.id.thai_record_status_filter)
        // Each status name carries its own array index as both numbers, so row i of the filter
        // stands for status i.
        statusItems = resources.getStringArray(R.array.thai_record_status).mapIndexed { i, name -> FilterItemEntity(name, i, i) }
        statusView.text = statusItems[0].name
        requestParams.queryType = 3
        // Both dates are sent as epoch milliseconds from the default range.
        requestParams.startTime = pickEntity.startData.timeInMillis
        requestParams.endTime = pickEntity.endData.timeInMillis
        // The start and end dates show on separate lines.
        dateView.text = "${DateUtils.formatDate(requestParams.startTime)}\n${DateUtils.formatDate(requestParams.endTime)}"
        dateView.setOnClickListener {
            val dialog = DatePickDialog()
            dialog.arguments = Bundle().apply { putParcelable("Date Picker arguments", pickEntity) }
            // The dialog gets pickEntity in its arguments, and the chosen range goes to
            // DateRangePickListener.
            dialog.dateRangeListener = DateRangePickListener(this, pickEntity)
            dialog.show(supportFragmentManager, "thai record dates")
        }
        statusView.setOnClickListener {
            val entity = FilterDialogEntity()
            entity.filterItems.addAll(statusItems)
            val location = IntArray(2)
            statusView.getLocationOnScreen(location)
            // The filter opens just below the status view; for example, a view whose top is at 400
            // px with a height of 48 px gives 448.
            entity.position = location[1] + statusView.height
            val dialog = FilterDialogFragment()
            dialog.arguments = Bundle().apply { putParcelable("filter dialog position", entity) }
            dialog.selectedPosition = selectedStatus
            // The same listener class handles both a new status and pull-to-refresh.
            dialog.listener = ThaiBetRecordRefreshListener(this)
            dialog.show(supportFragmentManager, "thai record status")
        }
        val list = findViewById<RecyclerView>(R.id.thai_record_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Shown when a load leaves the list with no records.
        adapter.setEmptyView(R.layout.view_empty_small)
        val open = ThaiBetRecordDetailOpener(this)
        // Reads the record at the tapped position from the adapter's current data.
        adapter.setOnItemClickListener { _, _, position -> open(adapter.data[position]) }
        refreshLayout = findViewById(R.id.thai_record_refresh)
        refreshLayout.setOnRefreshListener(ThaiBetRecordRefreshListener(this))
        refreshLayout.setOnLoadMoreListener { refreshList(false) }
        refreshList(true)
    }

    /** Loads the first page again (refresh) or the next one. */
    fun refreshList(refresh: Boolean) {
        // The page moves before the request, so a failure has to undo the move.
        page = if (refresh) 0 else page + 1
        val params = HttpRequestHelper.buildParams()
        params["lotteryType"] = lotteryType
        params["startTime"] = requestParams.startTime
        params["endTime"] = requestParams.endTime
        params["queryType"] = requestParams.queryType
        params["page"] = page
        params["pageSize"] = 20
        HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/thai-client/thai/getBetRecord"), params,
            object : JsonCallback<List<ThaiLotteryBetRecord.BetRecordData>>() {
                override fun onSuccess(code: Int, msg: String, data: List<ThaiLotteryBetRecord.BetRecordData>?) {
                    // A reply that arrives after the screen has closed is dropped without touching
                    // any views.
                    if (isFinishing) return
                    refreshLayout.finishRefresh()
                    // Both indicators stop, whichever kind of load this was.
                    refreshLayout.finishLoadMore()
                    if (code != 0 || data == null) {
                        // A failed load-more steps back; for example, page 2 fails and returns to
                        // 1, so the next load-more asks for 2 again.
                        if (!refresh) page--
                        ToastUtils.show(msg)
                        return
                    }
                    if (refresh) adapter.setList(data) else adapter.addData(data)
                    // Fewer than 20 rows marks the last page: 13 rows turn load-more off, while
                    // exactly 20 leave it on.
                    refreshLayout.setNoMoreData(data.size < 20)
                }
            })
    }
}

/** One Thai bet ("ThaiBetDetailsActivity" = the record): number, method, stake, odds, draw and win. */
class ThaiBetDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thai_bet_details)
        findViewById<View>(R.id.thai_details_back).setOnClickListener(ThaiClickHandler(this, 0))
        // The record arrives as a serializable extra under the screen's name; without it, the cast
        // throws.
        val record = intent.getSerializableExtra("ThaiBetDetailsActivity") as ThaiLotteryBetRecord.BetRecordData
        // A bet with no open code shows "-" in its place.
        findViewById<TextView>(R.id.thai_details_text).text = getString(
            R.string.thai_bet_details, record.expect, record.methodName, record.betNumber, MoneyFormatter.format(record.betMoney),
            record.odds.toString(), record.openCode ?: "-", statusText(this, record.status), MoneyFormatter.format(record.winMoney),
            DateUtils.formatTime(record.createTime)
        )
    }
}

/** The draws of one Thai lottery ("lottery type" = its gameId), newest first, 20 to a page. */
class ThaiLotteryResultActivity : BaseActivity() {
    private var page = 0
    private lateinit var refreshLayout: SmartRefreshLayout
    private val adapter = object : BaseQuickAdapter<ThaiLotteryResult, BaseViewHolder>(R.layout.item_thai_bet_record) {
        override fun convert(holder: BaseViewHolder, item: ThaiLotteryResult) {
            // A code splits on "|" into parts. The first part is the title, and the second and
            // third fill the other two cells or stay blank when absent; for example,
            // "123456|78|901" gives "123456", "78" and "901".
            val prizes = item.code.split("|")
            holder.setText(R.id.thai_record_title, prizes[0])
                .setText(R.id.thai_record_issue, "${getString(R.string.draw_issue_number)}: ${item.expect}")
                .setText(R.id.thai_record_money, prizes.getOrNull(1).orEmpty())
                .setText(R.id.thai_record_status, prizes.getOrNull(2).orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thai_lottery_result)
        findViewById<View>(R.id.thai_result_back).setOnClickListener(ThaiClickHandler(this, 2))
        val list = findViewById<RecyclerView>(R.id.thai_result_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        refreshLayout = findViewById(R.id.thai_result_refresh)
        refreshLayout.setOnRefreshListener { load(true) }
        refreshLayout.setOnLoadMoreListener { load(false) }
        load(true)
    }

    private fun load(refresh: Boolean) {
        page = if (refresh) 0 else page + 1
        val params = HttpRequestHelper.buildParams()
        // The lottery type is read from the intent on every load; a missing extra sends an empty
        // one.
        params["lotteryType"] = intent.getStringExtra("lottery type").orEmpty()
        params["page"] = page
        params["pageSize"] = 20
        HttpRequestHelper.postJson("", UrlBuilder.build(StringBuilder(), "/thai-client/thai/getThaiLotteryResultList"), params,
            object : JsonCallback<List<ThaiLotteryResult>>() {
                override fun onSuccess(code: Int, msg: String, data: List<ThaiLotteryResult>?) {
                    if (isFinishing) return
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    if (code != 0 || data == null) {
                        // On a failed load-more, the page steps back the same way as in the bet
                        // record list.
                        if (!refresh) page--
                        ToastUtils.show(msg)
                        return
                    }
                    if (refresh) adapter.setList(data) else adapter.addData(data)
                    refreshLayout.setNoMoreData(data.size < 20)
                }
            })
    }
}
