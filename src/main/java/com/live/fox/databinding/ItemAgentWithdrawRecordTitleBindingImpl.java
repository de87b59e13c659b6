/*
 * Shows an AgentRecordItemModel's left title in the record title row. setItem stores the item and
 * invalidates, and bind copies getLeftTitle into the text view.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel;

/** Shows the item's leftTitle. */
public class ItemAgentWithdrawRecordTitleBindingImpl extends ItemAgentWithdrawRecordTitleBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_record_title, 1);
    }

    public ItemAgentWithdrawRecordTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots cover the root and item_record_title.
        super(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted, and other ids return false.
        if (variableId != BR.item) {
            return false;
        }
        setItem((AgentRecordItemModel) variable);
        return true;
    }

    @Override
    public void setItem(AgentRecordItemModel item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null item clears the text instead of leaving a recycled row's old title.
        itemRecordTitle.setText(mItem == null ? null : mItem.getLeftTitle());
    }
}
