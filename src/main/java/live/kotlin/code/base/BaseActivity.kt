/*
 * A base for data-binding activities. It ties ViewModels to the activity lifecycle, routes
 * ViewModel loading signals to a loading dialog, shows CustomToast messages, and keeps a floating
 * view in step with the activity. onResume calls addToWindow(true) and onStop calls
 * addToWindow(false). onBack sets AnchorLiveFlags.skipNextRemove so that the removal following
 * finish is skipped once. Only one toast is kept in mmToast at a time.
 */
package live.kotlin.code.base

import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import config.AnchorLiveFlags
import com.drake.engine.base.EngineActivity
import com.live.fox.common.CommonApp
import com.live.fox.utils.StringUtils
import live.kotlin.code.widget.g_2
import app.dialog.CustomToast
import java.lang.ref.WeakReference

/**
 * DataBinding 的基类 Activity
 */
abstract class BaseActivity<B : ViewDataBinding?>(layoutId: Int = 0) :
    EngineActivity<B>(layoutId) {

    /**
     * This holds the last toast so the next showToastTip call can cancel it before showing a new
     * one.
     */
    var mmToast: CustomToast? = null

    /**
     * 获取一个ViewModel，若为[BaseViewModel]，则关联当前Activity的生命周期
     *
     * @param modelClass Class<ViewModel>
     * @return ViewModel
     */
    fun <V : ViewModel> ofScopeActivity(modelClass: Class<V>): V {
        val viewModel = ViewModelProvider(
            this,
            ViewModelFactory(this)
        )[modelClass]
        // A BaseViewModel observes this activity's lifecycle and keeps only a weak reference to
        // the activity, so the model does not keep the activity alive.
        if (viewModel is BaseViewModel) {
            lifecycle.addObserver(viewModel as LifecycleObserver)
            viewModel.lifecycleOwner = WeakReference(this)
        }
        return viewModel
    }

    /**
     * 为ViewModel中的loading封装的一个简单方法
     *
     * @param vms Array<out BaseViewModel>
     */
    fun addLoadingObserve(vararg vms: BaseViewModel) {
        for (vm in vms) {
            // Both observers are bound to this activity, so they stop delivering once it is
            // destroyed. Each showDialog value goes to showLoading as the message.
            vm.loadingChange.showDialog.observe(this) {
                this.showLoading(it)
            }
            vm.loadingChange.dismissDialog.observe(this) {
                this.dismissLoading()
            }
        }
    }

    override fun dismissLoading() {
        if (g_2.k != null) {
            try {
                g_2.k!!.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun showLoading(message: String) {
        g_2.D(this, message)
    }

    open fun showToastTip(success: Boolean, message: String?) {
        // The previous toast is cancelled even when the new message is empty, so an empty message
        // just clears the current toast.
        if (mmToast != null) mmToast!!.cancel()
        if (StringUtils.isEmpty(message)) return
        val builder = CustomToast.ToastBuilder(this)
        builder.message = message
        builder.success = success
        mmToast = builder.build(0).also {
            it.show()
        }
    }

    /**
     * This matches the two-argument version, except that it passes mode to build where that one
     * passes 0.
     */
    open fun showToastTip(success: Boolean, message: String?, mode: Int) {
        if (mmToast != null) mmToast!!.cancel()
        if (StringUtils.isEmpty(message)) return
        val builder = CustomToast.ToastBuilder(this)
        builder.message = message
        builder.success = success
        mmToast = builder.build(mode).also {
            it.show()
        }
    }

    /**
     * 后台、前台切换
     */
    open fun addToWindow(add_switch: Boolean) {
        if (add_switch) {
            // On resume the floating view is updated only when the float window is open and
            // floatingContent is set.
            if (AnchorLiveFlags.isFloatWindowOpen) {
                if (AnchorLiveFlags.floatingContent == null) return
                CommonApp.topActivity
                CommonApp.instance?.let { it.getFloatView().update(this, true) }
            }
        } else {
            if (AnchorLiveFlags.isFloatWindowOpen) {
                // skipNextRemove is consumed here: when it is true, one update(false) call is
                // skipped and the flag is reset, so only the stop that follows onBack is skipped.
                // With the float window closed, the flag is simply reset.
                if (AnchorLiveFlags.skipNextRemove) {
                    AnchorLiveFlags.skipNextRemove = false
                } else {
                    CommonApp.topActivity
                    CommonApp.instance?.let { it.getFloatView().update(this, false) }
                }
            } else {
                AnchorLiveFlags.skipNextRemove = false
            }
        }
    }

    open fun onBack() {
        AnchorLiveFlags.skipNextRemove = true
        // In debug mode, before finishing, the activity held by CommonApp.topActivity is started
        // again from its own class and the flag is turned off; checkNotNull throws if topActivity
        // is null.
        if (CommonApp.debugEnabled) {
            val with = checkNotNull(CommonApp.topActivity).get()
            if (with != null) {
                startActivity(Intent(with, with.javaClass))
            }
            CommonApp.debugEnabled = false
        }
        finish()
    }

    override fun onBackPressed() {
        onBack()
    }

    override fun onResume() {
        super.onResume()
        addToWindow(true)
        // The message is set from this activity's resources on each resume.
        com.live.fox.common.BaseActivity.disconnectMessage = getString(com.live.fox.R.string.network_disconnect)
    }

    override fun onStop() {
        super.onStop()
        addToWindow(false)
    }
}
