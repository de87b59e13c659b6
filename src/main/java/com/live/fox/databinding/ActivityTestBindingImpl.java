/*
 * Binds R.layout.activity_test's RecyclerView to a TestViewModel. setVariable stores the view
 * model and invalidates. bind observes bindData in slot 0 and hands the list, item types and
 * lifecycle owner to MultiRecyclerViewAdapter.bindAdapter.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.viewmodel.TestViewModel;
import live.kotlin.code.widget.recycerview.MultiRecyclerViewAdapter;

/** R.layout.activity_test: lists the TestViewModel's items with their item layouts. */
public class ActivityTestBindingImpl extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_test, 1);
    }
    private final RecyclerView rvTest;
    private TestViewModel viewModel;

    public ActivityTestBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // 1 matches the single observe slot used in bind.
        super(bindingComponent, root, 1);
        rvTest = (RecyclerView) b[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        viewModel = (TestViewModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        // Without a view model the list is left as it is.
        if (viewModel == null) {
            return;
        }
        // The returned value is discarded because bindAdapter reads getBindData() itself.
        observe(0, viewModel.getBindData());
        // The nulls leave out the item listener, child-click listener and convert listener that
        // other screens pass.
        MultiRecyclerViewAdapter.bindAdapter(rvTest, viewModel.getBindItemType(), getLifecycleOwner(), null,
                viewModel.getBindData(), null, null);
    }
}
