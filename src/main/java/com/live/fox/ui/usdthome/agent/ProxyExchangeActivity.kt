/*
 * Hosts the data-bound exchange form: it puts the commission from the launching intent into
 * ProxyExchangeViewModel and binds that view model to the layout.
 */
package com.live.fox.ui.usdthome.agent

import androidx.databinding.ViewDataBinding
import com.live.fox.BR
import com.live.fox.R
import live.kotlin.code.base.BaseNavbarActivity
import live.kotlin.code.viewmodel.ProxyExchangeViewModel

/** Exchanges the agent's commission ("commission") for gold coins. */
class ProxyExchangeActivity :
    BaseNavbarActivity<ViewDataBinding>(R.layout.activity_proxy_exchange) {

    private val viewModel by lazy { ofScopeActivity(ProxyExchangeViewModel::class.java) }

    override fun initView() {
        setTitle(R.string.changeIntoGold)
        // A missing extra becomes an empty string rather than null.
        viewModel.bindCurrentCommission.value = intent.getStringExtra("commission").orEmpty()
        binding.setVariable(BR.viewModel, viewModel)
        addLoadingObserve(viewModel)
    }

    override fun initData() {
    }
}
