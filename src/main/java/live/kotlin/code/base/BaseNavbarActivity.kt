/*
 * Toolbar activity base that passes loading requests to g_2 and creates activity-scoped view
 * models. ofScopeActivity registers any BaseViewModel as an observer of this activity's lifecycle
 * and gives it only a weak reference to the activity. addLoadingObserve connects each view model's
 * loading events to showLoading and dismissLoading.
 */
package live.kotlin.code.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drake.engine.base.EngineToolbarActivity
import java.lang.ref.WeakReference
import live.kotlin.code.widget.g_2

abstract class BaseNavbarActivity<out B: ViewDataBinding> (layoutId: Int = 0,): EngineToolbarActivity<B>(layoutId) {

    override fun showLoading(message: String) {
        g_2.D(this,message)
    }

    /**
     * Dismisses through g_2.k, the same field BaseFragment fills, and drops any exception.
     */
    override fun dismissLoading() {
        if (g_2.k != null){
            try{
                g_2.k!!.dismiss()
            }catch (e: Exception){}
        }
    }

    /**
     *  作用域绑定到宿主
     */
    fun <V : ViewModel> ofScopeActivity(t: Class<V>): V {
       return  ViewModelProvider(this, ViewModelFactory(this)).get(t).apply {
            if(this is BaseViewModel){
                this@BaseNavbarActivity.lifecycle.addObserver(this)
                // A WeakReference stops the view model, which outlives configuration changes, from
                // keeping this activity in memory.
                lifecycleOwner = WeakReference(this@BaseNavbarActivity)
            }
       }
    }

    fun addLoadingObserve(vararg viewModelXms: BaseViewModel) {

        for (viewModelX: BaseViewModel in viewModelXms) {
            viewModelX.loadingChange.showDialog.observe(
                this,
                Observer { message -> showLoading(message) }
            )
            viewModelX.loadingChange.dismissDialog.observe(
                this,
                Observer { dismissLoading() }
            )

        }
    }

}
