/*
 * Gives layout_test a binding that accepts no variable and applies nothing, and tags the root so
 * the binding can be found from its view.
 */
package com.live.fox.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** R.layout.layout_test binds nothing. */
public class LayoutTestBindingImpl extends PlainBinding {
    public LayoutTestBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
