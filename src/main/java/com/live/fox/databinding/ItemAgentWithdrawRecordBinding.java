/*
 * Declares the withdrawal record row's amount, reason, status, time and status container, plus its
 * AgentRecordItemModel field. A subclass passes the views and localFieldCount to the constructor
 * and implements setItem.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import live.kotlin.code.viewmodel.uimodel.AgentRecordItemModel;

/** Views and variables of R.layout.item_agent_withdraw_record, bound by ItemAgentWithdrawRecordBindingImpl. */
public abstract class ItemAgentWithdrawRecordBinding extends ViewDataBinding {
    public final TextView itemWithdrawAmount;
    public final TextView itemWithdrawReason;
    public final TextView itemWithdrawStatus;
    public final TextView itemWithdrawTime;
    public final LinearLayout llStatus;
    /**
     * Set only by the subclass's setItem; null until then.
     */
    protected AgentRecordItemModel mItem;

    /**
     * Parameters are assigned in signature order, so a subclass must pass each view in the
     * matching position.
     */
    protected ItemAgentWithdrawRecordBinding(Object bindingComponent, View root, int localFieldCount, TextView itemWithdrawAmount, TextView itemWithdrawReason, TextView itemWithdrawStatus, TextView itemWithdrawTime, LinearLayout llStatus) {
        super(bindingComponent, root, localFieldCount);
        this.itemWithdrawAmount = itemWithdrawAmount;
        this.itemWithdrawReason = itemWithdrawReason;
        this.itemWithdrawStatus = itemWithdrawStatus;
        this.itemWithdrawTime = itemWithdrawTime;
        this.llStatus = llStatus;
    }

    public abstract void setItem(AgentRecordItemModel item);
}
