/*
 * Binds a LiveGameViewModel to a layout that holds a RecyclerView and an empty-state TextView. It
 * observes three LiveData fields of the model: a grid layout config, the item list and an
 * empty-state flag. Each observed field, and the model itself, owns a bit in mDirtyFlags. Setters
 * and LiveData callbacks set bits and request a rebind. executeBindings then takes the bits and
 * reruns only the view updates whose masks overlap them. Bit 0x10 means a full refresh; the
 * constructor sets it through invalidateAll, so the first pass updates every view.
 */
package com.live.fox.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener

import app.livedata.SingleLiveEvent

import java.lang.ref.Reference
import java.util.ArrayList

import androidx.recyclerview.widget.LinearLayoutManager
import layout.GridSpanConfig

import live.kotlin.code.viewmodel.LiveGameViewModel
import live.kotlin.code.viewmodel.uimodel.GameFourItemModel
import live.kotlin.code.widget.ImageLoader
import live.kotlin.code.widget.recycerview.MultiRecyclerViewAdapter

import app.adapter.ItemLayout

class LayoutRecyclerViewNewBindingImpl : LayoutRecyclerViewNewBinding {
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
    /**
     * Bits: 0x1 grid config LiveData changed, 0x2 empty flag changed, 0x4 item list changed, 0x8
     * view model replaced, 0x10 full refresh. The field is only read or written inside
     * synchronized(this).
     */
    private var mDirtyFlags: Long
    private val mboundView0: ConstraintLayout
    /**
     * mapBindings collects the views into 3 slots: 0 is the root ConstraintLayout, 1 the
     * RecyclerView and 2 the empty-state TextView. No includes or id-only views exist, so both
     * static tables are null.
     */
    constructor(component: DataBindingComponent?, root: View): this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds))
    /**
     * The 3 passed to super is the count of observed local fields, which matches registration
     * slots 0 to 2 in executeBindings.
     */
    private constructor(component: DataBindingComponent?, root: View, bindings: kotlin.Array<out kotlin.Any?>): super(component, root, 3
        , bindings[1] as RecyclerView
        , bindings[2] as TextView
        ) {
        // All bits are set first and then replaced by invalidateAll with 0x10, a bit that every
        // mask in executeBindings includes.
        this.mDirtyFlags = -1L
        this.mboundView0 = bindings[0] as ConstraintLayout
        // Clears the tags the binding layout used to find these views, so the views carry no
        // binding marker afterwards.
        this.mboundView0.tag = null
        this.recyclerViewList.tag = null
        this.tvEmptySmall.tag = null
        setRootTag(root)
        invalidateAll()
    }
    /**
     * Assigns 0x10 rather than OR-ing it in, because a full refresh already covers every narrower
     * bit.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L
        }
        requestRebind()
    }
    /**
     * True while any bit is set, that is, between a change and the next executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    /**
     * Only variable id 5, the view model, is known here; any other id returns false so the caller
     * can tell nothing was set.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (5 == variableId) {
            setViewModel(variable as LiveGameViewModel?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }
    /**
     * Setting the model does not register its LiveData. The next executeBindings moves the
     * observers to the new model.
     */
    public override fun setViewModel(ViewModel: LiveGameViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }
    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 grid config, 1 empty flag, 2
     * item list. Returning true makes the base class schedule a rebind; unknown slots return
     * false.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, localFieldObj: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelBindGridLayoutManager2(observable as SingleLiveEvent<GridSpanConfig>?, localFieldObj)
            }
            1 -> {
                return onChangeViewModelBindEmptyShow(observable as SingleLiveEvent<kotlin.Boolean>?, localFieldObj)
            }
            2 -> {
                return onChangeViewModelBindData(observable as SingleLiveEvent<ArrayList<GameFourItemModel>>?, localFieldObj)
            }
        }
        return false
    }
    /**
     * fieldId 0 means the LiveData value as a whole changed, and only that case sets a bit. The
     * two handlers below follow the same rule with bits 0x2 and 0x4.
     */
    private fun onChangeViewModelBindGridLayoutManager2(ViewModelBindGridLayoutManager2: SingleLiveEvent<GridSpanConfig>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelBindEmptyShow(ViewModelBindEmptyShow: SingleLiveEvent<kotlin.Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelBindData(ViewModelBindData: SingleLiveEvent<ArrayList<GameFourItemModel>>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }
    /**
     * The flags are copied and zeroed under the lock, so a change that arrives while the views
     * update sets fresh bits and causes another pass.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var androidxLifecycleLifecycleOwnerViewModelBindData: LifecycleOwner? = null
        var bindItemClickListenerViewModel: OnItemClickListener? = null
        var boolean: kotlin.Boolean? = null
        var breBindItemTypeViewModel: ArrayList<ItemLayout>? = null
        var viewModel = mViewModel
        var viewModelBindData: SingleLiveEvent<ArrayList<GameFourItemModel>>? = null
        var bindGridLayoutManager2ViewModel: LiveData<*>? = null
        if ((dirtyFlags and 0x1fL) != 0L) {
            // 0x19 is full refresh, new model or grid config change. After only setViewModel,
            // dirtyFlags is 0x8, which overlaps 0x19, 0x1c and 0x1a, so all three groups run.
            // After only an empty-flag change it is 0x2, and only the 0x1a group runs.
            if ((dirtyFlags and 0x19L) != 0L) {
                    bindGridLayoutManager2ViewModel = viewModel?.bindGridLayoutManager2
                    // Re-registering slot 0 points the observer at the current model's LiveData.
                    // Passing null when there is no model drops the earlier observer.
                    updateLiveDataRegistration(0, bindGridLayoutManager2ViewModel)
                    if (bindGridLayoutManager2ViewModel != null) {
                            val gridLayoutConfig = bindGridLayoutManager2ViewModel.value as GridSpanConfig?
                    }
            }
            // 0x1c is full refresh, new model or item list change. The lifecycle owner, item
            // layouts and click listener are read again here because bindAdapter takes them
            // together with the list.
            if ((dirtyFlags and 0x1cL) != 0L) {
                    var lifecycleOwnerReference: Reference<*>? = null
                    if(viewModel != null) {
                            lifecycleOwnerReference = viewModel.lifecycleOwner
                            viewModelBindData = viewModel.bindData
                            breBindItemTypeViewModel = viewModel.bindItemType
                            bindItemClickListenerViewModel = viewModel.bindItemClickListener
                    }
                    updateLiveDataRegistration(2, viewModelBindData)
                    // The owner sits behind a Reference. If that Reference was cleared, or there
                    // is no model, null goes on to the adapter.
                    androidxLifecycleLifecycleOwnerViewModelBindData = lifecycleOwnerReference?.get() as LifecycleOwner?
                    if(viewModelBindData != null) {
                            val list = viewModelBindData.value
                    }
                }
                // 0x1a is full refresh, new model or empty-flag change. boolean stays null when
                // there is no model or the LiveData has no value.
                if ((dirtyFlags and 0x1aL) != 0L) {
                        var viewModelBindEmptyShow: LiveData<*>? = null
                        if(viewModel != null) {
                                viewModelBindEmptyShow = viewModel.bindEmptyShow
                        }
                        updateLiveDataRegistration(1, viewModelBindEmptyShow)
                        if(viewModelBindEmptyShow != null) {
                                boolean = viewModelBindEmptyShow.value as kotlin.Boolean?
                        }
            }
        }
        // Uses the same mask as the reads above, so these locals hold values from this pass. With
        // no model, every model-derived argument is null.
        if ((dirtyFlags and 0x1cL) != 0L) {
                MultiRecyclerViewAdapter.bindAdapter(this.recyclerViewList,
                    breBindItemTypeViewModel,
                        androidxLifecycleLifecycleOwnerViewModelBindData,
                        bindItemClickListenerViewModel,
                        viewModelBindData,
                        null,
                    null)
        }
        // Shares the 0x19 mask with the registration, so a list-only update (0x4) leaves the
        // layout manager alone.
        if ((dirtyFlags and 0x19L) != 0L) {
                val recyclerViewList = this.recyclerViewList
                // A missing LiveData or a null value falls back to a vertical list, so this
                // path always configures the RecyclerView.
                if (bindGridLayoutManager2ViewModel != null && bindGridLayoutManager2ViewModel.value != null) {
                    // GridSpanConfig receives the RecyclerView and sets up its layout itself.
                    val configurer = bindGridLayoutManager2ViewModel.value as GridSpanConfig?
                    configurer?.configure(recyclerViewList)
                } else {
                    // no layout configuration provided: fall back to a vertical list
                    recyclerViewList.layoutManager = LinearLayoutManager(recyclerViewList.context)
                }
        }
        // The flag is passed as read and may be null.
        if ((dirtyFlags and 0x1aL) != 0L) {
                ImageLoader.applyVisibility(this.tvEmptySmall,
                    boolean)
        }
    }
}
