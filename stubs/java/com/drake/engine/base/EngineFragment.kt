// Stands in for drake Engine's EngineFragment (not served): binds the fragment's view with data
// binding, then runs initView() and initData().
package com.drake.engine.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class EngineFragment<B : ViewDataBinding>(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    lateinit var binding: B

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.bind<B>(view)!!.also { it.lifecycleOwner = viewLifecycleOwner }
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()
}
