/*
 * Binds the withdraw-record list screen to an AgentRecordViewModel, driving a refresh layout, a
 * recycler view and a state layout that shows loading, empty or content. Setting the view model,
 * or a change in any of its five observed LiveData fields, ORs a bit into mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits and updates only the views whose
 * bits are set. Bits 0x1 to 0x10 belong to LiveData registration slots 0 to 4, 0x20 to the view
 * model and 0x40 to a full invalidation, which is why every mask tested includes 0x60. The
 * refresh-state and load-more-state values act as one-shot commands that the binding resets to
 * null once applied.
 */
package com.live.fox.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.drake.statelayout.StateLayout
import com.live.fox.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.Reference
import live.kotlin.code.viewmodel.AgentRecordViewModel
import live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel
import live.kotlin.code.widget.recycerview.MultiRecyclerViewAdapter
import app.livedata.SingleLiveEvent
import app.adapter.ItemLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

open class FragAgentWithdrawListBindingImpl : FragAgentWithdrawListBinding {
    /**
     * Bit set of pending updates, guarded by synchronizing on this; it is -1 (all bits) until the
     * constructor's invalidateAll replaces it with 0x40.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: LinearLayout
    private val mboundView2: com.drake.statelayout.StateLayout

    /**
     * mapBindings walks root and fills an array of 8 views: indices 4 to 7 come from sViewsWithIds
     * and indices 0 to 3 come from the views' layout tags.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            8,
            sIncludes,
            sViewsWithIds
        )
    )

    /**
     * Hands the typed views to the base class; the 5 is the number of local observable slots that
     * onFieldChange can receive.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root, 5,
        bindings[7] as com.scwang.smart.refresh.header.ClassicsHeader,
        bindings[4] as TextView,
        bindings[6] as TextView,
        bindings[5] as TextView,
        bindings[3] as androidx.recyclerview.widget.RecyclerView,
        bindings[1] as com.scwang.smart.refresh.layout.SmartRefreshLayout
    ) {
        mDirtyFlags = -1
        mboundView0 = bindings[0] as LinearLayout
        // Clears the layout tag that mapBindings used to find this view, now that the view is held
        // in a field.
        mboundView0!!.setTag(null)
        mboundView2 = bindings[2] as com.drake.statelayout.StateLayout
        mboundView2!!.setTag(null)
        refreshRecyclerView.setTag(null)
        refreshRefreshLayout.setTag(null)
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root)
        // Schedules the first bind with the 0x40 bit, so every block of executeBindings runs once.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR, because 0x40 alone is part of every mask tested in
            // executeBindings.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while any bit, including a full invalidation, is still waiting for
            // executeBindings.
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Variable id 5 is the view model; any other id returns false so the caller can tell this
        // layout has no such variable.
        if (5 == variableId) {
            setViewModel(variable as live.kotlin.code.viewmodel.AgentRecordViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(Variable: live.kotlin.code.viewmodel.AgentRecordViewModel?) {
        this.mViewModel = Variable
        synchronized(this) {
            // 0x20 dirties every view-model block, so a new view model re-reads all its LiveData
            // and re-registers the observers.
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 refresh state, 1
        // load-more enable, 2 record data, 3 load-more state, 4 page status; each handler sets bit
        // 1 shl slot.
        when (localFieldId) {
        0 -> return onChangeViewModelBindRecordRefreshState(
            `object` as SingleLiveEvent<Boolean>?,
            fieldId
        )
        1 -> return onChangeViewModelBindRecordLoadMoreEnable(
            `object` as MutableLiveData<Boolean>?,
            fieldId
        )
        2 -> return onChangeViewModelBindRecordData(
            `object` as SingleLiveEvent<java.util.ArrayList<live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel>?>?,
            fieldId
        )
        3 -> return onChangeViewModelBindRecordLoadMoreState(
            `object` as MutableLiveData<Boolean>?,
            fieldId
        )
        4 -> return onChangeViewModelBindRvStatus(
            `object` as MutableLiveData<Int>?,
            fieldId
        )
        }
        // Unknown slots report no change, so no rebind follows.
        return false
    }

    private fun onChangeViewModelBindRecordRefreshState(
        ViewModelBindRecordRefreshState: SingleLiveEvent<Boolean>?,
        fieldId: Int
    ): Boolean {
        // Only a whole-value change (fieldId 0) dirties the slot; returning true makes the base
        // class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelBindRecordLoadMoreEnable(
        ViewModelBindRecordLoadMoreEnable: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        // Example: a load-more-enable change sets 0x2, so the next pass enters the 0x6b block and
        // its 0x62 read but skips the data, status and listener blocks.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelBindRecordData(
        ViewModelBindRecordData: SingleLiveEvent<ArrayList<AgentRecordItemModel>?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelBindRecordLoadMoreState(
        ViewModelBindRecordLoadMoreState: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelBindRvStatus(
        ViewModelBindRvStatus: MutableLiveData<Int>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Each read block below tests a mask and fetches only the view model values that mask covers;
     * the apply section at the end repeats the same masks.
     */
    override fun executeBindings() {
        var viewModelBindRvStatusViewModelVal: Int? = null
        var viewModelBindRecordLoadMoreListenerViewModel: OnLoadMoreListener? =
            null
        var viewModelBindRecordRefreshStateViewModelVal: Boolean? = null
        var viewModelBindItemTypeViewModel: ArrayList<ItemLayout>? = null
        var viewModelLifecycleOwnerGet: LifecycleOwner? = null
        var viewModelBindRecordRefreshStateViewModel: SingleLiveEvent<Boolean>? =
            null
        var viewModelBindRecordLoadMoreEnableViewModelVal: Boolean? = null
        var viewModelBindRecordRefreshListenerViewModel: OnRefreshListener? =
            null
        var viewModelBindRecordLoadMoreStateViewModelVal: Boolean? = null
        var viewModelBindItemListenerViewModel: com.chad.library.adapter.base.listener.OnItemClickListener? =
            null
        var viewModelBindRecordLoadMoreEnableViewModel: MutableLiveData<Boolean>? = null
        var viewModelBindRecordDataViewModel: SingleLiveEvent<java.util.ArrayList<live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel>>? =
            null
        var viewModelBindRvStatusViewModel: MutableLiveData<Int>? = null
        var viewModelBindRecordLoadMoreStateViewModel: MutableLiveData<Boolean>? = null
        var viewModelBindRecordDataViewModelVal: java.util.ArrayList<live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel>? =
            null
        var viewModelLifecycleOwnerGetLifecycle: java.lang.ref.Reference<LifecycleOwner>? =
            null

        // Copies and zeroes the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for another pass instead of being lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Read once, so the whole pass uses one view model even if mViewModel is replaced in the
        // meantime.
        val viewModel = mViewModel

        // 0x6b = 0x40 | 0x20 | 0x8 | 0x2 | 0x1: a full invalidation, a new view model, or a change
        // in refresh state, load-more enable or load-more state.
        if ((dirtyFlags and 0x6bL) != 0L) {


                // With a null view model the three LiveData locals stay null, and registering null
                // drops any earlier observer in those slots.
                if (viewModel != null) {
                    // read viewModel.bindRecordRefreshState
                    viewModelBindRecordRefreshStateViewModel = viewModel.bindRecordRefreshState
                    // read viewModel.bindRecordLoadMoreEnable
                    viewModelBindRecordLoadMoreEnableViewModel = viewModel.bindRecordLoadMoreEnable
                    // read viewModel.bindRecordLoadMoreState
                    viewModelBindRecordLoadMoreStateViewModel = viewModel.bindRecordLoadMoreState
                }
                // These slot numbers must match the when branches in onFieldChange; slot 2 is
                // registered in the 0x64 block instead.
                updateLiveDataRegistration(0, viewModelBindRecordRefreshStateViewModel)
                updateLiveDataRegistration(1, viewModelBindRecordLoadMoreEnableViewModel)
                updateLiveDataRegistration(3, viewModelBindRecordLoadMoreStateViewModel)


                if ((dirtyFlags and 0x61L) != 0L) {

                        if (viewModelBindRecordRefreshStateViewModel != null) {
                            // read viewModel.bindRecordRefreshState.getValue()
                            viewModelBindRecordRefreshStateViewModelVal =
                                viewModelBindRecordRefreshStateViewModel.value
                    }
                }
                if ((dirtyFlags and 0x62L) != 0L) {

                        if (viewModelBindRecordLoadMoreEnableViewModel != null) {
                            // read viewModel.bindRecordLoadMoreEnable.getValue()
                            viewModelBindRecordLoadMoreEnableViewModelVal =
                                viewModelBindRecordLoadMoreEnableViewModel.value
                    }
                }
                if ((dirtyFlags and 0x68L) != 0L) {

                        if (viewModelBindRecordLoadMoreStateViewModel != null) {
                            // read viewModel.bindRecordLoadMoreState.getValue()
                            viewModelBindRecordLoadMoreStateViewModelVal =
                                viewModelBindRecordLoadMoreStateViewModel.value
                    }
                }
        }
        // 0x64 = full invalidation, new view model, or a record-data change (slot 2).
        if ((dirtyFlags and 0x64L) != 0L) {


                if (viewModel != null) {
                    // read viewModel.lifecycleOwner
                    viewModelLifecycleOwnerGetLifecycle = viewModel.lifecycleOwner
                    // read viewModel.bindRecordData
                    viewModelBindRecordDataViewModel = viewModel.bindRecordData
                    // read viewModel.bindItemListener
                    viewModelBindItemListenerViewModel = viewModel.bindItemListener
                    // read viewModel.bindItemType
                    viewModelBindItemTypeViewModel = viewModel.bindItemType
                }
                updateLiveDataRegistration(2, viewModelBindRecordDataViewModel)

                // lifecycleOwner is a java.lang.ref.Reference, so get() yields null once the
                // reference is cleared, and bindAdapter then receives a null owner.
                if (viewModelLifecycleOwnerGetLifecycle != null) {
                    // read viewModel.lifecycleOwner.get()
                    viewModelLifecycleOwnerGet = viewModelLifecycleOwnerGetLifecycle!!.get()
                }
                if (viewModelBindRecordDataViewModel != null) {
                    // read viewModel.bindRecordData.getValue()
                    viewModelBindRecordDataViewModelVal = viewModelBindRecordDataViewModel.value
                }
        }
        // 0x70 = full invalidation, new view model, or a page-status change (slot 4).
        if ((dirtyFlags and 0x70L) != 0L) {


                if (viewModel != null) {
                    // read viewModel.bindRvStatus
                    viewModelBindRvStatusViewModel = viewModel.bindRvStatus
                }
                updateLiveDataRegistration(4, viewModelBindRvStatusViewModel)


                if (viewModelBindRvStatusViewModel != null) {
                    // read viewModel.bindRvStatus.getValue()
                    viewModelBindRvStatusViewModelVal = viewModelBindRvStatusViewModel.value
                }
        }
        // The listeners are plain properties that are not observed, so they are re-read only on a
        // full invalidation or a new view model.
        if ((dirtyFlags and 0x60L) != 0L) {


                if (viewModel != null) {
                    // read viewModel.bindRecordLoadMoreListener
                    viewModelBindRecordLoadMoreListenerViewModel =
                        viewModel.bindRecordLoadMoreListener
                    // read viewModel.bindRecordRefreshListener
                    viewModelBindRecordRefreshListenerViewModel =
                        viewModel.bindRecordRefreshListener
                }
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            // Page status: 2 and 3 show the empty state, anything but 1 shows the content
            when (viewModelBindRvStatusViewModelVal) {
                // Example: status 1 shows loading; a null status, from a missing view model or an
                // unset value, falls to else and shows content.
                1 -> mboundView2.showLoading()
                2 -> mboundView2.showEmpty()
                3 -> mboundView2.showEmpty()
                else -> mboundView2.showContent()
            }
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            // Passes the record-data LiveData itself rather than its current value, together with
            // the item layouts, click listener and owner; the last two arguments are null.
            MultiRecyclerViewAdapter.bindAdapter(
                refreshRecyclerView,
                viewModelBindItemTypeViewModel,
                viewModelLifecycleOwnerGet,
                viewModelBindItemListenerViewModel,
                viewModelBindRecordDataViewModel,
                null,
                null
            )
        }
        if ((dirtyFlags and 0x60L) != 0L) {
            // A null listener is skipped, so a listener set on an earlier pass stays on the
            // layout.
            if (viewModelBindRecordRefreshListenerViewModel != null) {
                refreshRefreshLayout.setOnRefreshListener(viewModelBindRecordRefreshListenerViewModel)
            }
            if (viewModelBindRecordLoadMoreListenerViewModel != null) {
                refreshRefreshLayout.setOnLoadMoreListener(viewModelBindRecordLoadMoreListenerViewModel)
            }
        }
        if ((dirtyFlags and 0x6bL) != 0L) {
            if (viewModelBindRecordLoadMoreEnableViewModel != null) {
                val loadMoreEnable = viewModelBindRecordLoadMoreEnableViewModel.value
                // A null enable value turns load more off.
                refreshRefreshLayout.setEnableLoadMore(loadMoreEnable ?: false)
            }
            // Finishes or starts the refresh as the state event asks, then resets the event
            if (viewModelBindRecordRefreshStateViewModel != null && viewModelBindRecordRefreshStateViewModel.value != null) {
                if (viewModelBindRecordRefreshStateViewModel.value == false) {
                    refreshRefreshLayout.finishRefresh()
                } else {
                    refreshRefreshLayout.autoRefresh()
                }
                // Resetting to null consumes the command: a later pass finds null and leaves the
                // layout alone until the view model sets true or false again.
                viewModelBindRecordRefreshStateViewModel.setValue(null)
            }
            // Finishes or starts the load more as the state event asks, then resets the event
            if (viewModelBindRecordLoadMoreStateViewModel != null && viewModelBindRecordLoadMoreStateViewModel.value != null) {
                if (viewModelBindRecordLoadMoreStateViewModel.value == false) {
                    refreshRefreshLayout.finishLoadMore()
                } else {
                    refreshRefreshLayout.autoLoadMore()
                }
                // Same one-shot rule as the refresh state; for example, setting false after a page
                // loads calls finishLoadMore once.
                viewModelBindRecordLoadMoreStateViewModel.setValue(null)
            }
        }
    }

    companion object {
        /**
         * This layout has no included layouts.
         */
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: android.util.SparseIntArray

        init {
            sViewsWithIds = android.util.SparseIntArray()
            // Views with no binding expression are found by id, and each number is the view's
            // index in the bindings array that the private constructor reads; for example, header
            // at 7 becomes the ClassicsHeader.
            sViewsWithIds.put(R.id.itemRerocdTitle, 4)
            sViewsWithIds.put(R.id.item_withdraw_time, 5)
            sViewsWithIds.put(R.id.item_withdraw_status, 6)
            sViewsWithIds.put(R.id.header, 7)
        }
    }
}
