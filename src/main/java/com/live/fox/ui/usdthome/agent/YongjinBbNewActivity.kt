/*
 * Shows a titled screen whose layout is data-bound to a YongjinBbViewModel obtained lazily through
 * ofScopeActivity; initData asks that view model to load, and initView binds it and passes it to
 * addLoadingObserve.
 */
package com.live.fox.ui.usdthome.agent

import com.live.fox.R
import com.live.fox.databinding.ActivityYongjinNewBbBinding
import live.kotlin.code.base.BaseNavbarActivity
import live.kotlin.code.viewmodel.YongjinBbViewModel

class YongjinBbNewActivity :
    BaseNavbarActivity<ActivityYongjinNewBbBinding>(R.layout.activity_yongjin_new_bb) {

    private val viewModel by lazy {
        ofScopeActivity(YongjinBbViewModel::class.java)
    }
    override fun initData() {
        viewModel.initData()
    }

    override fun initView() {
        setTitle(R.string.yjbb)
        binding.viewModel = viewModel

        addLoadingObserve(viewModel)
    }
}
