/*
 * Shows each filter choice's name and marks the chosen one through the view's selected state,
 * which the layout's drawables can react to.
 */
package com.live.fox.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.FilterItemEntity;

/** The choices of a filter panel; the selected one is highlighted. */
public class FilterDialogAdapter extends BaseQuickAdapter<FilterItemEntity, BaseViewHolder> {
    public FilterDialogAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FilterItemEntity item) {
        helper.setText(R.id.filter_name, item.getName());
        // The selected state is set on every bind, so a recycled row never keeps another row's
        // highlight.
        helper.getView(R.id.filter_name).setSelected(item.isSelect());
    }
}
