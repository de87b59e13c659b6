/*
 * Shows each promotion as a list item, its message as title and its activity detail as text.
 */
package com.live.fox.ui.home;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.HongdongBean;

import java.util.List;

/** The promotions: each one's title and text. */
public class PromoteAdapter extends BaseQuickAdapter<HongdongBean, BaseViewHolder> {
    public PromoteAdapter(List<HongdongBean> data) {
        super(R.layout.item_promote, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HongdongBean item) {
        // The title comes from getMsg, not from a field named title.
        holder.setText(R.id.tv_title, item.getMsg()).setText(R.id.tv_content, item.getActivityDetail());
    }
}
