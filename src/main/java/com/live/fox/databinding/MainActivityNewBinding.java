/*
 * Holds the main screen's root layout and main frame, with the MainViewModel that the subclass
 * binds.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import live.kotlin.code.viewmodel.MainViewModel;

/** Views and variables of R.layout.main_activity_new, bound by MainActivityNewBindingImpl. */
public abstract class MainActivityNewBinding extends ViewDataBinding {
    public final FrameLayout flMain;
    public final RelativeLayout layoutRoot;
    protected MainViewModel mViewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass may register.
     */
    protected MainActivityNewBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flMain, RelativeLayout layoutRoot) {
        super(bindingComponent, root, localFieldCount);
        this.flMain = flMain;
        this.layoutRoot = layoutRoot;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    /**
     * Null until the subclass stores a model.
     */
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
