/*
 * Drives an agent withdrawal screen: it loads the user's selected bank card, works out the most
 * that can be withdrawn from the agent commission and the exchange ratio, and submits a
 * withdrawal. requestBankInfo and agentWithdraw both turn HttpRequestHelper params into JSON, try
 * to encrypt it with CodecUtils, POST it inside viewModelScope and pass the BaseEntity to a
 * matching handle…Result method. The card loaded by the first call is kept in bindBoundCardInfo,
 * which the bind-card, card-dialog and submit branches of onClick read. Submitting goes through an
 * ExchangeMoneyDialog, and only its confirm button calls agentWithdraw. A successful withdrawal
 * opens the withdrawal record screen and finishes the current one.
 */
package live.kotlin.code.viewmodel

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.apkfuns.logutils.LogUtils
import com.drake.net.Post
import com.live.fox.R
import com.live.fox.manager.UserManager
import com.live.fox.ui.mine.activity.moneyout.BindCardActivity
import com.live.fox.utils.CodecUtils
import format.MoneyFormatter
import com.live.fox.utils.ToastUtils

import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.launch

import live.kotlin.code.base.BaseViewModel
import live.kotlin.code.entity.BaseEntity
import live.kotlin.code.entity.WithdrawModel
import live.kotlin.code.net.XmAppException
import live.kotlin.code.net.XmError
import live.kotlin.code.ui.wallet.WithdrawalRecord

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import api.ApiConfig
import com.live.fox.utils.AppContext
import config.AppConfig
import config.AnchorLiveFlags
import app.dialog.BindCardDialog
import app.dialog.ExchangeMoneyDialog
import net.jalvovia.HttpRequestHelper
import app.livedata.SingleLiveEvent
import exception.toXmAppException
import util.GsonHolder
import util.NumberParser

/**
 * The lifecycle owner is held only weakly, so getActivity() can be null; every activity-dependent
 * branch of onClick returns or skips its work when it is.
 */
class AgentWithdrawViewModel(lifecycleOwner: WeakReference<LifecycleOwner>) : BaseViewModel(lifecycleOwner) {

    /**
     * Set only by handleBankInfoResult on a "0" response; until then it is null, and submit stops
     * with the bind-card toast.
     */
    val bindBoundCardInfo by lazy { SingleLiveEvent<WithdrawModel.BoundCardInfo>() }
    val bindSymbol by lazy { SingleLiveEvent<String>(AppConfig.getCurrencySymbol()) }
    /**
     * Amount as text, possibly with thousands commas; the all-in button writes the formatted
     * maximum here, and submit strips commas before parsing it.
     */
    val bindWithdrawMoney by lazy { SingleLiveEvent<String>("") }
    /**
     * Submit refuses an empty value; onSureClick sends whatever it holds at confirm time as
     * cashPassword.
     */
    val bindWithdrawPass by lazy { SingleLiveEvent<String>("") }
    val bindWithdrawTips by lazy { SingleLiveEvent<String>("") }
    /**
     * Read as a decimal through parseDoubleSafe for the tips text, the all-in amount and the
     * submit cap; this class never assigns it beyond the empty default.
     */
    var agentCommission = ""

    /**
     * refresh decides both whether the loading dialog is shown and whether it is dismissed later,
     * on success or on error, so the show and the dismiss stay paired.
     */
    fun requestBankInfo(refresh: Boolean = true) {
        val url = "${ApiConfig.getBaseUrl()}/center-client/sys/user/user/bank/selected"


        val map = HttpRequestHelper.buildParams()


        // With no application context the loading text is empty rather than the call failing.
        val string = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""
        val json = GsonHolder.gson.toJson(map)

        viewModelScope.launch {
            if (refresh) {
                loadingChange.showDialog.postValue(string)
            }

            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            var requestBody = RequestBody.create(mediaType, json)

            // Send the body encrypted; keep the plain JSON body if encryption fails
            try {
                val encryptAuth = CodecUtils.encrypt(json.toByteArray(StandardCharsets.UTF_8))
                requestBody = RequestBody.create(mediaType, encryptAuth)
            }catch (e: Exception){
                e.stackTrace
            }

            try {
                // await suspends until the response arrives; a network or parse failure lands in
                // the catch, which has to dismiss the dialog itself because handleBankInfoResult
                // is skipped.
                val d = Post<BaseEntity<WithdrawModel.BoundCardInfo>>(url) { body = requestBody }
                handleBankInfoResult(d.await(), refresh)
            } catch (e: Throwable) {
                onErrorDeal(e.toXmAppException(), true)
                LogUtils.d("error_api postRequest onError " + e.message)
                if (refresh) {
                    loadingChange.dismissDialog.postValue(false)
                }
            }
        }

    }

    private fun handleBankInfoResult(result: BaseEntity<WithdrawModel.BoundCardInfo>, isShowDialog: Boolean) {
        if (isShowDialog) {
            loadingChange.dismissDialog.postValue(false)
        }
        try {
            // Only the exact code "0" counts as success; a null code takes the error branch.
            if (TextUtils.equals(result.code, "0")) {
                bindBoundCardInfo.value = result.data
                // Example: ratio "100" and commission "12.5" give 1250.0, which is formatted and
                // placed with the currency symbol into withdrawal_amount. The ratio is parsed as a
                // plain integer here, and a value that does not parse throws into the catch below
                // after the card info is already set.
                val count= java.lang.Integer.parseInt(AppConfig.getExchangeRatio()); bindWithdrawTips.value = String.format(AppContext.getContext()?.getString(R.string.withdrawal_amount) ?: "", MoneyFormatter.format(NumberParser.parseDoubleSafe(agentCommission) * count), AppConfig.getCurrencySymbol())
            }else{
                // Token errors and the IP-risk code go to the base class handlers; any other code
                // only shows the server message.
                when (result.code) {
                    XmError.TOKEN_ERROR.key, XmError.TOKEN_ERROR1.key -> onTokenError(result.msg)
                    XmError.ACCOUNT_RISK_INVALID_IP.key -> onIpLimitError()
                    else -> ToastUtils.show(result.msg)
                }

                when(result.code){
                    XmError.SMS_Xm_ERROR.key -> XmAppException(XmError.SMS_Xm_ERROR, null)
                    else -> XmAppException(result.code ?: "", result.msg, "")

                }
            }


        } catch (e: Throwable) {
            LogUtils.d("error_api postRequest onError " + e.message)
            onErrorDeal(e.toXmAppException(), true)
        }


    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.add_card_background, R.id.tv_withdraw_pwd_set -> {
                val context = getActivity()?.get() ?: return
                val mobile = bindBoundCardInfo.value?.mobile
                // The flag is set before BindCardActivity starts; mobile is null if no card info
                // has been loaded.
                AnchorLiveFlags.bindCardRequested = true
                val intent = Intent(context, BindCardActivity::class.java)
                intent.putExtra("mobile", mobile)
                context.startActivity(intent)
            }

            R.id.withdraw_amount_available_allin -> {
                if (NumberParser.parseDoubleSafe(agentCommission) > 0.0) {
                    val exchangeRatio = AppConfig.getExchangeRatio()
                    // The ratio loses its commas and becomes a Long, or 0 if parsing fails.
                    // Example: ratio "1,000" and commission "2.5" give 2500.0, which is written
                    // formatted into bindWithdrawMoney. A commission of zero or less leaves the
                    // field unchanged.
                    val i = try {
                        (exchangeRatio?.replace(",","") ?: "").toLong()
                    } catch (_: Exception) {
                        0L
                    }
                    val calculate = i  * NumberParser.parseDoubleSafe(agentCommission)

                    bindWithdrawMoney.value = MoneyFormatter.format(calculate)
                }

            }

            R.id.withdraw_card_background -> {
                // Does nothing unless both an activity and loaded card info are present; the
                // dialog receives only the card number.
                getActivity()?.get()?.let { activity ->
                    bindBoundCardInfo.value?.let { card ->
                        val dialog = BindCardDialog().apply {
                            val bundle = Bundle()
                            bundle.putString("cardNo", card.cardNo)
                            arguments = bundle
                            listener = com.google.android.exoplayer2.analytics.j_2(this@AgentWithdrawViewModel, 7)
                        }
                        dialog.show(activity.supportFragmentManager, "Bank Card Dialog Fragment")
                    }
                }
            }

            R.id.submit -> {
                // The checks run in order (card, amount, password), and each shows its own toast
                // and stops at the first failure.
                if (bindBoundCardInfo.value == null) {
                    ToastUtils.show(AppContext.getContext()?.getString(R.string.band_card_tips) ?: "")
                    return
                }
                if (TextUtils.isEmpty(bindWithdrawMoney.value)) {
                    ToastUtils.show(AppContext.getContext()?.getString(R.string.amount_money) ?: "")
                    return
                }
                if (TextUtils.isEmpty(bindWithdrawPass.value)) {
                    ToastUtils.show(AppContext.getContext()?.getString(R.string.password_withdraw_hint) ?: "")
                    return
                }

                getActivity()?.get()?.let {
                    val exchangeRatio = AppConfig.getExchangeRatio()

                    // Parse the input string, removing any commas
                    val count = (bindWithdrawMoney.value?.replace(",","")?.let { money -> NumberParser.parseIntSafe(0, money) }  ?: 0)

                    // The cap is ratio times commission. Example: ratio "1000" and commission
                    // "2.5" give a cap of 2500, so an entry of "3,000", parsed as 3000, is
                    // rejected with the duihuangBigger tip.
                    if (count > Integer.parseInt(exchangeRatio) * NumberParser.parseDoubleSafe(agentCommission)) {
                        showToastTip(false, AppContext.getContext()?.getString(R.string.duihuangBigger) ?: "")
                    } else {
                        // Type 2 and the parsed amount go to the confirmation dialog; nothing is
                        // withdrawn unless its onSureClick runs.
                        val newInstance = ExchangeMoneyDialog.newInstance(2, count.toLong())
                        newInstance.show(it.supportFragmentManager, "")
                        newInstance.listener = object : ExchangeMoneyDialog.ExchangeMoneyListener {
                            override fun onCancelClick() {}

                            override fun onSureClick() {
                                // The amount is fixed at submit time, but the card id and password
                                // are read again on confirm; withdrawal type 2 and card type 1 are
                                // constants.
                                agentWithdraw(
                                    2,
                                    count.toString(),
                                    UserManager.get().getUser().uid.toString(),
                                    bindBoundCardInfo.value?.cardId,
                                    1,
                                    bindWithdrawPass.value
                                )
                            }
                        }
                    }
                }
            }

            else -> {

            }
        }


    }

    /**
     * Adds the withdrawal fields to the common params, then sends them the same way as
     * requestBankInfo.
     */
    fun agentWithdraw(withDrawType: Int, goldCoin: String, uid: String, cardId: Long?, cardType: Int, cashPassword: String?) {
        val url = "${ApiConfig.getBaseUrl()}/proxy-client/proxy/withdraw"
        val map = HttpRequestHelper.buildParams()



        map["withdrawType"] =  withDrawType
        map["cash"] = goldCoin
        map["uid"] = uid
        // A null cardId leaves the key out of the body instead of sending null.
        cardId?.let { map["cardId"] = it }
        map["cardType"] = cardType
        // A null password is sent as an empty string.
        map["cashPassword"] = cashPassword.orEmpty()

        val string = AppContext.getContext()?.getString(R.string.baseLoading) ?: ""
        val json = GsonHolder.gson.toJson(map)
        // Always false, so this request never shows or dismisses the loading dialog.
        val isShowDialog = false


        viewModelScope.launch {
            if (isShowDialog) {
                loadingChange.showDialog.postValue(string)
            }
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            var requestBody = RequestBody.create(mediaType, json)

            // Send the body encrypted; keep the plain JSON body if encryption fails
            try {
                val encryptAuth = CodecUtils.encrypt(json.toByteArray(StandardCharsets.UTF_8))
                requestBody = RequestBody.create(mediaType, encryptAuth)
            }catch (e: Exception){
                e.stackTrace
            }

            try {
                // A thrown failure skips handleAgentWithdrawResult and is routed to onErrorDeal
                // here.
                val d = Post<BaseEntity<Any>>(url) { body = requestBody }
                handleAgentWithdrawResult(d.await(), isShowDialog)
            } catch (e: Throwable) {
                onErrorDeal(e.toXmAppException(), true)
                LogUtils.d("error_api postRequest onError " + e.message)
                if (isShowDialog) {
                    loadingChange.dismissDialog.postValue(false)
                }
            }
        }
    }

    private fun handleAgentWithdrawResult(result: BaseEntity<Any>, isShowDialog: Boolean) {
        if (isShowDialog) {
            loadingChange.dismissDialog.postValue(false)
        }

        try {
            // On success the user info is refreshed and a toast is shown before leaving the
            // screen.
            if (TextUtils.equals(result.code, "0")) {
                refreshUserInfo()
                ToastUtils.show(AppContext.getContext()?.getString(R.string.exchange_success) ?: "")
                val context = getActivity()?.get()
                // The extra tag 2 is passed to WithdrawalRecord.
                val intent = Intent(context, WithdrawalRecord::class.java).apply {
                    putExtra("WithdrawalRecord tag", 2)
                }
                context?.startActivity(intent)
                // The record screen is started from this activity's context before the activity is
                // finished.
                finishActivity()
            }else{
                // Same error routing as the bank info result: token, IP-risk, or the server
                // message.
                when (result.code) {
                    XmError.TOKEN_ERROR.key, XmError.TOKEN_ERROR1.key -> onTokenError(result.msg)
                    XmError.ACCOUNT_RISK_INVALID_IP.key -> onIpLimitError()
                    else -> ToastUtils.show(result.msg)
                }

                when(result.code) {
                    XmError.SMS_Xm_ERROR.key -> XmAppException(XmError.SMS_Xm_ERROR, null)
                    else -> XmAppException(result.code ?: "", result.msg, "")

                }
            }


        } catch (e: Throwable) {
            // Any exception thrown while handling the result, including while starting the record
            // screen, is logged and passed to onErrorDeal.
            LogUtils.d("error_api postRequest onError " + e.message)
            onErrorDeal(e.toXmAppException(), true)
        }

    }
}
