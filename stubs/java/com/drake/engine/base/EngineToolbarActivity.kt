// Stands in for drake Engine's EngineToolbarActivity (not served): puts a toolbar showing the
// activity title above the content; its back arrow calls onBack.
package com.drake.engine.base

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding

abstract class EngineToolbarActivity<out B : ViewDataBinding?>(@LayoutRes contentLayoutId: Int = 0) :
    EngineActivity<B>(contentLayoutId) {

    private lateinit var toolbar: Toolbar

    override fun setContentView(view: View) {
        toolbar = Toolbar(this).apply {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener(::onBack)
            title = this@EngineToolbarActivity.title
        }
        super.setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        if (::toolbar.isInitialized) toolbar.title = title
    }

    open fun onBack(v: View) = onBackPressedDispatcher.onBackPressed()
}
