/*
 * Binds the commission report to a YongjinBbViewModel. The constructor sends month-bar taps to
 * onClick. bind observes the chosen-month text in slot 0 and the report rows in slot 1, then hands
 * the rows, item types and item listener to MultiRecyclerViewAdapter.bindAdapter.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.viewmodel.YongjinBbViewModel;
import live.kotlin.code.widget.recycerview.MultiRecyclerViewAdapter;

/** Shows the chosen month and the report rows; a tap on the month bar goes to the view model. */
public class ActivityYongjinNewBbBindingImpl extends ActivityYongjinNewBbBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_yjbb_time, 1);
        sViewsWithIds.put(R.id.tv_yjbb_choose, 2);
        sViewsWithIds.put(R.id.rv_yjbb, 3);
    }

    public ActivityYongjinNewBbBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots cover the root at 0 and the three mapped views.
        super(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
        root.setTag(null);
        rlYjbbTime.setOnClickListener(v -> {
            // The field is read on each tap, so a view model set later still receives clicks, and
            // taps with none set are ignored.
            if (mViewModel != null) {
                mViewModel.onClick(v);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // Goes through setViewModel, so the field update and invalidation stay in one place.
        setViewModel((YongjinBbViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(YongjinBbViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Copied to a local so that every read below uses the same view model.
        YongjinBbViewModel vm = mViewModel;
        if (vm == null) {
            return;
        }
        tvYjbbChoose.setText(observe(0, vm.getYjbbChooseText()));
        // Only observed here, because bindAdapter reads getBindBbData() itself.
        observe(1, vm.getBindBbData());
        MultiRecyclerViewAdapter.bindAdapter(rvYjbb, vm.getBindBbItemType(), getLifecycleOwner(),
                vm.getBindBbItemListener(), vm.getBindBbData(), null, null);
    }
}
