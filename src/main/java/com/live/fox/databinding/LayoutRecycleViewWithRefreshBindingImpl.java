/*
 * Gives layout_recycle_view_with_refresh a binding object that takes no variable and writes
 * nothing to its views.
 */
package com.live.fox.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds nothing. */
public class LayoutRecycleViewWithRefreshBindingImpl extends LayoutRecycleViewWithRefreshBinding {
    public LayoutRecycleViewWithRefreshBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Clears the layout tag and stores this binding on the root, so the binding can be looked
        // up from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void bind() {
    }
}
