/*
 * Declares the views of the agent withdrawal list fragment and its AgentRecordViewModel field.
 * Unlike the PlainBinding classes, it takes each view as a constructor argument and passes the
 * observed-field count straight to ViewDataBinding. The concrete subclass implements setViewModel,
 * and getViewModel returns whatever that left in mViewModel.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import live.kotlin.code.viewmodel.AgentRecordViewModel;

/** Views and variables of R.layout.frag_agent_withdraw_list, bound by FragAgentWithdrawListBindingImpl. */
public abstract class FragAgentWithdrawListBinding extends ViewDataBinding {
    public final ClassicsHeader header;
    public final TextView itemRerocdTitle;
    public final TextView itemWithdrawStatus;
    public final TextView itemWithdrawTime;
    public final RecyclerView refreshRecyclerView;
    public final SmartRefreshLayout refreshRefreshLayout;
    /**
     * Only written by the subclass's setViewModel; it is null until then.
     */
    protected AgentRecordViewModel mViewModel;

    /**
     * The subclass decides localFieldCount and which view goes to each parameter; the argument
     * order must follow this signature.
     */
    protected FragAgentWithdrawListBinding(Object bindingComponent, View root, int localFieldCount, ClassicsHeader header, TextView itemRerocdTitle, TextView itemWithdrawStatus, TextView itemWithdrawTime, RecyclerView refreshRecyclerView, SmartRefreshLayout refreshRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.itemRerocdTitle = itemRerocdTitle;
        this.itemWithdrawStatus = itemWithdrawStatus;
        this.itemWithdrawTime = itemWithdrawTime;
        this.refreshRecyclerView = refreshRecyclerView;
        this.refreshRefreshLayout = refreshRefreshLayout;
    }

    public abstract void setViewModel(AgentRecordViewModel viewModel);

    public AgentRecordViewModel getViewModel() {
        return mViewModel;
    }
}
