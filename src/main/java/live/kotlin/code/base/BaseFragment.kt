/*
 * Base fragment that shows and hides a loading popup for view models, and creates view models
 * scoped to either its host activity or itself. ofScope gets a view model from a ViewModelProvider
 * built with ViewModelFactory. When that view model is a BaseViewModel, ofScope also hands it a
 * lifecycle owner and registers it as that owner's lifecycle observer. addLoadingObserve connects
 * each view model's loadingChange events to showLoading and dismissLoading, which build, show and
 * dismiss an XmLoadingView kept in g_2.k.
 */
package live.kotlin.code.base

import android.os.Build
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.live.fox.R
import com.lxj.xpopup.enums.PopupStatus
import com.live.fox.utils.AppContext
import com.drake.engine.base.EngineFragment
import compat.CompatApi
import live.kotlin.code.widget.g_2
import live.kotlin.code.widget.XmLoadingView
import com.lxj.xpopup.core.PopupInfo

abstract class BaseFragment<B : ViewDataBinding>(layoutId: Int = 0) :
    EngineFragment<B>(layoutId) {

    /**
     * Does nothing while the fragment is hidden; a popup is only shown when g_2.k is null or its
     * status is Dismiss, so one already on screen is left alone.
     */
    override fun showLoading(message: String) {
        if (this.isHidden) {
            return
        }
        if (g_2.k == null || g_2.k!!.popupStatus == PopupStatus.Dismiss) {
            if (g_2.k?.context != this) {
                // Without a context, let returns null and g_2.k becomes null, so the show call
                // below does nothing.
                g_2.k = context?.let {
                    XmLoadingView(it).apply {
                        popupInfo = PopupInfo().apply {
                            this.hasShadow = false
                            // From API 23 the color is read through CompatApi; older versions use
                            // the deprecated Resources.getColor.
                            this.backgroundColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                CompatApi.getColor(AppContext.getContext().resources, R.color.bet_bg_color)
                            } else {
                                @Suppress("DEPRECATION")
                                AppContext.getContext().resources.getColor(R.color.bet_bg_color)
                            }
                            this.isTouchThrough = false
                        }
                    }

                }
            }
            g_2.k?.show()
        }
    }

    /**
     * Any exception thrown by dismiss is caught and dropped, so this never fails the caller.
     */
    override fun dismissLoading() {
        if (g_2.k != null) {
            try {
                g_2.k!!.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     *  作用域绑定到宿主
     */
    fun <V : ViewModel> ofScope(container: Any,  lifecycleOwner: LifecycleOwner, t: Class<V>): V {
        // A FragmentActivity or Fragment container becomes the store owner, so every caller
        // passing the same container and class gets the same instance; any other container falls
        // back to this fragment.
        val viewModel= if(container is FragmentActivity){
            ViewModelProvider(container, ViewModelFactory(lifecycleOwner)).get(t)
            }else if(container is Fragment){
                ViewModelProvider(container, ViewModelFactory(lifecycleOwner)).get(t)
            }else{
                ViewModelProvider(this, ViewModelFactory(lifecycleOwner)).get(t)
            }
        // Only BaseViewModel instances get a lifecycle owner and observer; plain ViewModels are
        // returned as they came.
        if(viewModel is BaseViewModel){
            assemblyViewMode(viewModel,lifecycleOwner)
        }
        return viewModel
    }

    /**
     * Shares the view model with everything scoped to the activity and ties it to the activity's
     * lifecycle, not this fragment's.
     */
    fun <V : ViewModel> ofScopeActivity(t: Class<V>): V {
        return  ofScope(requireActivity(),requireActivity(),t)
    }

    fun <V : ViewModel> ofScopeFragment(t: Class<V>): V {
        return  ofScope(this,this,t)
    }

    /**
     *  程序装配
     */
    private fun assemblyViewMode(viewModelx: BaseViewModel?,lifecycleOwner: LifecycleOwner?=null): BaseViewModel? {
        // With no owner passed, the fragment itself is attached instead, but the lifecycle
        // observer is only added when an owner is given.
        lifecycleOwner?.run {
            viewModelx?.attouchLifecycleOwner(this)
        }?:run{
            viewModelx?.attouchLifecycleOwner(this)
        }
        lifecycleOwner?.lifecycle?.run {
            viewModelx?.let { addObserver(it) }
        }
        return viewModelx
    }

    fun addLoadingObserve(vararg viewModelXms: BaseViewModel) {

        // Observers use this fragment as their lifecycle owner, so they stop when the fragment is
        // destroyed even if the view model lives on in the activity.
        for (viewModelX: BaseViewModel in viewModelXms) {
            viewModelX.loadingChange.showDialog.observe(
                this,
                Observer { message -> showLoading(message) }
            )
            viewModelX.loadingChange.dismissDialog.observe(
                this,
                Observer { dismissLoading() }
            )
            viewModelX.isOverLogin.observe(
                this,Observer {

                }
            )
        }
    }
}
