/*
 * Configures the view model from the intent before initData loads the first page. The tag picks
 * both the title and the withdraw type, and request type -1 is set alongside it.
 */
package live.kotlin.code.ui.wallet

import com.live.fox.R
import com.live.fox.databinding.FragAgentWithdrawListBinding
import live.kotlin.code.base.BaseNavbarActivity
import live.kotlin.code.viewmodel.AgentRecordViewModel

/**
 * The agent's commission records: exchanges to gold ("WithdrawalRecord tag" 1) or withdrawals to
 * the bank card (2), every status.
 */
class WithdrawalRecord :
    BaseNavbarActivity<FragAgentWithdrawListBinding>(R.layout.frag_agent_withdraw_list) {

    private val viewModel by lazy { ofScopeActivity(AgentRecordViewModel::class.java) }

    override fun initView() {
        // An intent without this extra opens the exchange records.
        val tag = intent.getIntExtra("WithdrawalRecord tag", 1)
        setTitle(if (tag == 1) R.string.duihuanjilu else R.string.goldTixianRecord)
        viewModel.withdrawType = tag
        viewModel.requestType = -1
        binding.viewModel = viewModel
        addLoadingObserve(viewModel)
    }

    override fun initData() {
        viewModel.requestAgentWithdrawRecord(0, true)
    }
}
