/*
 * Binds a TestItemModel1 to the item_test texts. Through ItemTest1BindingImpl it also binds
 * item_test1, which has no second text. setItem stores the model and asks PlainBinding for a full
 * rebind, and bind later copies the model's texts into the views.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.viewmodel.uimodel.TestItemModel1;

public class ItemTestBindingImpl extends ItemTestBinding {
    /**
     * Maps each text view's id to its slot in the array that mapBindings returns: slot 0 is the
     * root, so there are 3 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_txt, 1);
        sViewsWithIds.put(R.id.tv_txt2, 2);
    }

    public ItemTestBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        setItem((TestItemModel1) variable);
        return true;
    }

    @Override
    public void setItem(TestItemModel1 item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Without an item, the views keep whatever they last showed.
        if (mItem == null) {
            return;
        }
        tvTxt.setText(mItem.getTxt());
        if (tvTxt2 != null) {
            tvTxt2.setText(mItem.getTxt2());
        }
    }
}
