/*
 * Binds the main activity layout, whose only bound part is an included main_bottom_tab_new binding
 * that receives the activity's MainViewModel. Invalidation, pending checks, the lifecycle owner
 * and each rebind pass are forwarded to that child binding, so it updates together with this one.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.live.fox.R;

public class MainActivityNewBindingImpl extends MainActivityNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Registers one include, main_bottom_tab_new, at slot 1 inside root slot 0; fl_main takes
        // slot 2, giving the 3 slots allocated in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.layouts[0] = new String[] {"main_bottom_tab_new"};
        sIncludes.indexes[0] = new int[] {1};
        sIncludes.layoutIds[0] = new int[] {R.layout.main_bottom_tab_new};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_main, 2);
    }
    // views
    @NonNull
    private final com.live.fox.databinding.MainBottomTabNewBinding mboundView0;

    public MainActivityNewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainActivityNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no LiveData of its own, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.layoutRoot.setTag(null);
        this.mboundView0 = (com.live.fox.databinding.MainBottomTabNewBinding) bindings[1];
        // Registering the child as a contained binding ties it to this binding's passes.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh here also refreshes the tab bar.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is still pending when only the child has dirty state.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((live.kotlin.code.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable live.kotlin.code.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes LiveData with the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        live.kotlin.code.viewmodel.MainViewModel ViewModel = mViewModel;
        // Bit 0x1 (new model) or 0x2 (full rebind) pushes the model to the child. For example,
        // after setViewModel the flags are 0x1, and the tab binding gets the new model.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setViewModel(ViewModel);
        }
        // Runs the child's own pending bindings on every pass, even when no bit here was set.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
