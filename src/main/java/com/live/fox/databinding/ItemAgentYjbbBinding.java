/*
 * Declares the report row's views ivva, rlYjbbPtfy and tvYjbbPtfy and its YJBBItemModel field. The
 * views come in through the constructor, and a subclass implements setItem.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import live.kotlin.code.viewmodel.uimodel.YJBBItemModel;

/** Views and variables of R.layout.item_agent_yjbb, bound by ItemAgentYjbbBindingImpl. */
public abstract class ItemAgentYjbbBinding extends ViewDataBinding {
    public final ImageView ivva;
    public final RelativeLayout rlYjbbPtfy;
    public final TextView tvYjbbPtfy;
    protected YJBBItemModel mItem;

    /**
     * Views are assigned in parameter order. localFieldCount passes straight to ViewDataBinding.
     */
    protected ItemAgentYjbbBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivva, RelativeLayout rlYjbbPtfy, TextView tvYjbbPtfy) {
        super(bindingComponent, root, localFieldCount);
        this.ivva = ivva;
        this.rlYjbbPtfy = rlYjbbPtfy;
        this.tvYjbbPtfy = tvYjbbPtfy;
    }

    public abstract void setItem(YJBBItemModel item);
}
