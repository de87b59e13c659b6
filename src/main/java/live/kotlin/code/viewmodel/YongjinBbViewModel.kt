/*
 * Builds the rows of a commission report screen and handles navigation from it. initData first
 * shows placeholder rows built from a null bean, then asks the server for the months on record and
 * loads the report for the first one. getYjbbInfo stores each loaded report in myjbean before
 * bindYjData turns it into rows and publishes them through bindBbData. Tapping the time row
 * fetches the months again and opens an option picker; picking a month updates yjbbChooseText and
 * reloads the report. The row listener matches a tapped row's title and opens one of two
 * activities with the stored report.
 */
package live.kotlin.code.viewmodel

import api.ApiConfig
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.livedata.SingleLiveEvent
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.live.fox.R
import com.live.fox.data.entity.xusdt.YjbbBean
import com.live.fox.manager.UserManager
import com.live.fox.ui.usdthome.agent.PingtaiFyActivity
import com.live.fox.ui.usdthome.agent.ZhanghuTiaozhengActivity
import com.live.fox.utils.ClickUtils
import app.adapter.ItemLayout
import com.live.fox.utils.AppContext
import live.kotlin.code.base.BaseViewModel
import live.kotlin.code.viewmodel.uimodel.YJBBItemModel
import format.MoneyFormatter
import net.jalvovia.HttpRequestHelper
import util.NumberParser
import pickerview.OptionPickerPopup as OptionPicker
import picker.OptionSelectListener
import pickerconfig.PickerConfig as PickerBuilder
import java.lang.ref.WeakReference

class YongjinBbViewModel(lifecycleOwner: WeakReference<LifecycleOwner>) : BaseViewModel(lifecycleOwner)
{
    /**
     * Last report received from getYjbbInfo. It stays null until the first successful load, and
     * while it is null, taps on the two navigation rows do nothing.
     */
    var myjbean:YjbbBean? = null

    /**
     * Month text for the screen, set either from the first month of the initial load or from a
     * picker selection.
     */
    val yjbbChooseText: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    /**
     * The whole row list is replaced on each bindYjData call, and the click listener reads the
     * tapped row from the current value.
     */
    val bindBbData: SingleLiveEvent<ArrayList<YJBBItemModel>> by lazy { SingleLiveEvent() }

    /**
     * Every row uses the same layout under view type 0.
     */
    val bindBbItemType: ArrayList<ItemLayout> by lazy {
        arrayListOf(
            ItemLayout(0, R.layout.item_agent_yjbb),
        )
    }

    /**
     * The row is identified by comparing its leftTitle with the localized string looked up at
     * click time, so matching depends on text rather than position. Only the two rows built with
     * those titles navigate.
     */
    val bindBbItemListener: OnItemClickListener = OnItemClickListener { _, view, i ->
        val it = NumberParser.getOrNull(i, bindBbData.value) as YJBBItemModel?
        if (it?.leftTitle == AppContext.getContext()?.getString(R.string.yjptfy)) {
            myjbean?.let { yjb ->
                val intent = Intent(AppContext.getContext(), PingtaiFyActivity::class.java)
                    .putExtra("data", yjb)
                // The activity comes through a weak reference, so if it has already been released
                // no screen is started.
                getActivity()?.get()?.startActivity(intent)
            }
        } else if (it?.leftTitle == AppContext.getContext()?.getString(R.string.yjzhtz)) {
            myjbean?.let { yjb ->
                val intent = Intent(AppContext.getContext(), ZhanghuTiaozhengActivity::class.java)
                    .putExtra("data", yjb)
                getActivity()?.get()?.startActivity(intent)
            }
        }
    }
    /**
     * The most recently created month picker, kept so onClick can avoid refetching while it is on
     * screen.
     */
    var sexOptions: OptionPicker<String>? = null

    /**
     * Builds 20 rows in a fixed order, each from one field of the report. With a null item, every
     * value is empty except the live-profit row, which shows "0".
     */
    fun bindYjData(item: YjbbBean?) {
        val listTmp = arrayListOf<YJBBItemModel>()
        
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjyj) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.commission) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.xiajiyjfcc) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.belowTotalFee) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjyjbl) ?: ""
            // The percent is passed to formatDecimal as a string, and a percent sign is appended
            // to the result.
            rightValue = item?.let { "${ClickUtils.formatDecimal(it.commissionPercent.toString())}%" } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjhrhy) ?: ""
            rightValue = item?.let { it.activeNum.toString() } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjxzhy) ?: ""
            rightValue = item?.let { it.addUserNum.toString() } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjczzsy) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.justifyNetWin) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjsyjy) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.lastMonthBalance) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjjsy) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.netWin) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjgszsy) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.companyProfit) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjptfy) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.platformFee) } ?: ""
            // Only this row and the account-adjustment row set showJumpPage, and these are the two
            // titles the click listener navigates from.
            showJumpPage = 0
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjzhtz) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.accountAdjustment) } ?: ""
            showJumpPage = 0
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjhyzck) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.totalRecharge) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjhyzqk) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.totalWithdraw) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjhyzye) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.totalBalance) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.liveProfit_des) ?: ""
            // This row falls back to "0" rather than an empty string, so it still shows a number
            // before any report loads.
            rightValue = item?.let { MoneyFormatter.format(it.liveProfit) } ?: "0"
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjscrs) ?: ""
            rightValue = item?.let { it.firstRechargeNum.toString() } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjscje) ?: ""
            // Unlike most money rows, this field is converted with toString before formatting.
            rightValue = item?.let { MoneyFormatter.format(it.firstRechargeMoney.toString()) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjjzxy) ?: ""
            rightValue = item?.let { MoneyFormatter.format(it.transferNextMonth) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjsjpfyj) ?: ""
            // As with the first-recharge amount, the value is turned into a string before it
            // reaches MoneyFormatter.
            rightValue = item?.let { MoneyFormatter.format(it.actualCommission.toString()) } ?: ""
        })
        listTmp.add(YJBBItemModel().apply {
            leftTitle = AppContext.getContext()?.getString(R.string.yjzt) ?: ""
            // Status codes 0, 1 and 2 each set their own text and a colour parsed from a hex
            // string. Any other code, or a null item, leaves the text empty and keeps the model's
            // default colour.
            when (item?.status) {
                0 -> {
                    rightValue = AppContext.getContext()?.getString(R.string.yongjin_no_send) ?: ""
                    rightValueColor = android.graphics.Color.parseColor("#ff0000")
                }
                1 -> {
                    rightValue = AppContext.getContext()?.getString(R.string.yongjin_send) ?: ""
                    rightValueColor = android.graphics.Color.parseColor("#00ff00")
                }
                2 -> {
                    rightValue = AppContext.getContext()?.getString(R.string.yongjin_no_settler) ?: ""
                    rightValueColor = android.graphics.Color.parseColor("#333333")
                }
                else -> {
                    rightValue = ""
                }
            }
        })
        // The previous list is replaced as a whole, so a row tapped after a reload is read from
        // the new report.
        bindBbData.value = listTmp

    }

    /**
     * isShow chooses between opening the picker and quietly loading the first month. An empty or
     * null month list does neither.
     */
    private fun getMonth(isShow: Boolean) {
        val api = "${ApiConfig.getBaseUrl()}/proxy-client/proxy/queryCommissionReportMonth"
        val json = HttpRequestHelper.buildParams()
        // The request is scoped to the logged-in user's uid, which is read from UserManager on
        // every call.
        json["uid"] = UserManager.getInstance().user.uid.toString()
        // Without a month list the report is loaded with an empty month
        postMapRequest<List<String>>(api, json, onError = {
            getYjbbInfo("")
        }) { monthList ->
            if (!monthList.isNullOrEmpty()) {
                if (isShow)
                    showMonthWindow(monthList)
                else {
                    // The first month returned is treated as the default selection, and the same
                    // value is shown and requested.
                    yjbbChooseText.value = monthList[0]
                    getYjbbInfo(monthList[0])
                }
            }
        }
    }


    /**
     * Loads one month's report. An empty month string is sent as is when the month list could not
     * be fetched.
     */
    fun getYjbbInfo(chooseMonth: String) {
        val api = "${ApiConfig.getBaseUrl()}/proxy-client/proxy/queryCommissionReport"
        val json = HttpRequestHelper.buildParams()
        json["uid"] = UserManager.getInstance().user.uid.toString()
        json["month"] = chooseMonth
        // The report is stored in myjbean before the rows are rebuilt, so the navigation
        // activities receive the same report that is on screen.
        postMapRequest<YjbbBean>(api, json) { item ->
            myjbean = item
            bindYjData(item)
        }
    }


    /**
     * A new picker is created on each call and replaces sexOptions. The selected index options1
     * indexes into the same list that filled the picker.
     */
    fun showMonthWindow(list:List<String>) {
        val activity = getActivity()?.get()
        val builder = PickerBuilder(1)
        builder.context = activity
        builder.optionsSelectListener = OptionSelectListener { options1, _, _, _ ->
            yjbbChooseText.value = list[options1]
            getYjbbInfo(list[options1])
        }
        // Button labels are looked up from resources at the moment the picker is built.
        builder.submitText = AppContext.getContext()?.getString(R.string.picker_view_submit_text)
        builder.cancelText = AppContext.getContext()?.getString(R.string.picker_view_cancel_text)
        sexOptions = OptionPicker<String>(builder)
        sexOptions?.setPicker(list)
        sexOptions?.show()
    }

    /**
     * Placeholder rows are published first, so the list has content before the network reply
     * arrives.
     */
    fun initData() {
        bindYjData(null)
        // Passing false means the first month is loaded automatically, without opening the picker.
        getMonth(false)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.rl_yjbb_time-> {
                // The != true check also holds when no picker exists yet. While a picker is
                // showing, the tap is ignored, so a second picker is not stacked over it.
                if (sexOptions?.isShowing() != true) {
                    getMonth(true)
                }
            }
        }
    }


}
