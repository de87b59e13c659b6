/*
 * Binds the game tab's list to a CsFragmentVM. setViewModel stores the view model and invalidates.
 * bind observes bindData in slot 0 and passes the list, item types, child-click listener and
 * convert listener to MultiRecyclerViewAdapter.bindAdapter.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.viewmodel.CsFragmentVM;
import live.kotlin.code.widget.recycerview.MultiRecyclerViewAdapter;

/** Lists the view model's bindData with its item layouts, child clicks and banner binder. */
public class FragmentCsNewBindingImpl extends FragmentCsNewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mix_refresh_layout, 1);
        sViewsWithIds.put(R.id.mix_recycler_view, 2);
    }

    public FragmentCsNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots cover the root and the two mapped ids.
        super(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // Goes through setViewModel, so a binding set by variable id and one set directly behave
        // alike.
        setViewModel((CsFragmentVM) variable);
        return true;
    }

    @Override
    public void setViewModel(CsFragmentVM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Copied to a local so that every getter below reads one view model.
        CsFragmentVM vm = mViewModel;
        if (vm == null) {
            return;
        }
        // Only observed, because bindAdapter reads getBindData() itself. The null argument leaves
        // out the item listener.
        observe(0, vm.getBindData());
        MultiRecyclerViewAdapter.bindAdapter(mixRecyclerView, vm.getBindItemType(), getLifecycleOwner(), null,
                vm.getBindData(), vm.getBindDetailChildItemClickListener(), vm.getBindConvertListener());
    }
}
