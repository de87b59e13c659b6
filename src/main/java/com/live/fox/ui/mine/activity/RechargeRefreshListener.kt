package com.live.fox.ui.mine.activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.dialog.TipDialog
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Re-enables the submit button when the tip dialog is acted on, and reloads the page data on refresh.
 */
class RechargeRefreshListener(
    val activity: RechargeNewActivity
) : TipDialog.TipDialogListener, OnRefreshListener {

    override fun onAction(tipDialog: TipDialog) {
        // The button is re-enabled before the dialog closes.
        activity.submitButton!!.setClickable(true)
        tipDialog.dismiss()
    }

    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        // A pull to refresh reloads both the channels and the bank history.
        activity.loadChannels()
        activity.loadBankHistory()
    }
}
