// Stands in for drake Engine's EngineActivity (not served): binds the content layout with data
// binding, then runs initView() and initData().
package com.drake.engine.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class EngineActivity<out B : ViewDataBinding?>(@LayoutRes contentLayoutId: Int = 0) :
    AppCompatActivity(contentLayoutId), View.OnClickListener {

    private var engineBinding: ViewDataBinding? = null

    @Suppress("UNCHECKED_CAST")
    val binding: B get() = engineBinding as B

    override fun setContentView(layoutResID: Int) {
        val root = layoutInflater.inflate(layoutResID, null)
        engineBinding = DataBindingUtil.bind<ViewDataBinding>(root)!!.also { it.lifecycleOwner = this }
        setContentView(root)
        initView()
        initData()
    }

    fun requireActivity(): AppCompatActivity = this

    abstract fun initView()

    abstract fun initData()

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onClick(v: View) {}
}
