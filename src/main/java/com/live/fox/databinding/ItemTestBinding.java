package com.live.fox.databinding;

import android.view.View;
import android.widget.TextView;

import live.kotlin.code.viewmodel.uimodel.TestItemModel1;

/** Views and variables of R.layout.item_test: the item's two texts. */
public abstract class ItemTestBinding extends PlainBinding {
    public final TextView tvTxt;
    /** Null in item_test1, which shows one text. */
    public final TextView tvTxt2;
    protected TestItemModel1 mItem;

    protected ItemTestBinding(Object bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 0);
        tvTxt = (TextView) b[1];
        tvTxt2 = (TextView) b[2];
    }

    public abstract void setItem(TestItemModel1 item);
}
