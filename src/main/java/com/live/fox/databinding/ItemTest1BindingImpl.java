package com.live.fox.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The test item of item_test with its first text only, in the layout item_test1. */
public class ItemTest1BindingImpl extends ItemTestBindingImpl {
    public ItemTest1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
