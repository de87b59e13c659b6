/*
 * Withdraws the agent commission passed as the "commission" extra. A view model is bound to the
 * layout, the bank info is requested once at start, and it is requested again on resume while the
 * shared bindCardRequested flag is set.
 */
package com.live.fox.ui.usdthome.agent

import androidx.databinding.ViewDataBinding
import com.live.fox.BR
import com.live.fox.R
import config.AnchorLiveFlags
import live.kotlin.code.base.BaseNavbarActivity
import live.kotlin.code.viewmodel.AgentWithdrawViewModel

/** Withdraws the agent's commission ("commission") to the bound bank card. */
class AgentWithdrawActivity :
    BaseNavbarActivity<ViewDataBinding>(R.layout.activity_agent_withdrawal_new) {

    private val viewModel by lazy { ofScopeActivity(AgentWithdrawViewModel::class.java) }

    override fun initView() {
        setTitle(R.string.gold_withdraw)
        // A missing extra becomes an empty string rather than null.
        viewModel.agentCommission = intent.getStringExtra("commission").orEmpty()
        binding.setVariable(BR.viewModel, viewModel)
        addLoadingObserve(viewModel)
    }

    override fun initData() {
        viewModel.requestBankInfo()
    }

    override fun onResume() {
        super.onResume()
        // Back from binding a card: show the new card.
        if (AnchorLiveFlags.bindCardRequested) {
            // Cleared before the request, so each time the flag is set it causes only one reload.
            AnchorLiveFlags.bindCardRequested = false
            viewModel.requestBankInfo()
        }
    }
}
