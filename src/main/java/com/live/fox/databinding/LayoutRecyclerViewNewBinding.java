/*
 * Holds the list and the small empty text of the game list layout, together with the view model
 * that the subclass binds. The subclass supplies the views through the constructor and implements
 * setViewModel.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import live.kotlin.code.viewmodel.LiveGameViewModel;

/** Views and variables of R.layout.layout_recycler_view_new, bound by LayoutRecyclerViewNewBindingImpl. */
public abstract class LayoutRecyclerViewNewBinding extends ViewDataBinding {
    public final RecyclerView recyclerViewList;
    public final TextView tvEmptySmall;
    protected LiveGameViewModel mViewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass will register.
     */
    protected LayoutRecyclerViewNewBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerViewList, TextView tvEmptySmall) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerViewList = recyclerViewList;
        this.tvEmptySmall = tvEmptySmall;
    }

    public abstract void setViewModel(LiveGameViewModel viewModel);

    public LiveGameViewModel getViewModel() {
        return mViewModel;
    }
}
