/*
 * Binds one privilege item to a row, showing its icon and its name tinted with the item's colour
 * string.
 */
package com.live.fox.ui.mine.activity.noble;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.FunctionItem;

/** A noble privilege: its icon and name in the grade's colour. */
public final class NobleAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {
    public NobleAdapter() {
        super(R.layout.item_noble_privilege);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionItem item) {
        helper.setImageResource(R.id.noble_privilege_icon, item.getResId());
        helper.setText(R.id.noble_privilege_name, item.getName());
        // getColorRes() must return a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise it throws IllegalArgumentException.
        helper.setTextColor(R.id.noble_privilege_name, Color.parseColor(item.getColorRes()));
    }
}
