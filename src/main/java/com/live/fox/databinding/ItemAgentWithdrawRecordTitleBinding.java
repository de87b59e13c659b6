/*
 * Declares the title row's single text view and its AgentRecordItemModel field. The text view is
 * taken from index 1 of the mapped-views array.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.TextView;

import live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel;

/** Views and variables of R.layout.item_agent_withdraw_record_title: a section title row. */
public abstract class ItemAgentWithdrawRecordTitleBinding extends PlainBinding {
    public final TextView itemRecordTitle;
    protected AgentRecordItemModel mItem;

    protected ItemAgentWithdrawRecordTitleBinding(Object bindingComponent, View root, Object[] b) {
        // 0 because the Impl observes nothing.
        super(bindingComponent, root, 0);
        itemRecordTitle = (TextView) b[1];
    }

    public abstract void setItem(AgentRecordItemModel item);
}
