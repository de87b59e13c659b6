/*
 * Renders hot sub-game items from HotSonbean, with one icon and one name per row.
 */
package com.live.fox.ui.usdthome;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.HotSonbean;
import com.live.fox.utils.ImageLoader;

public class HotGameSedAdapter extends BaseQuickAdapter<HotSonbean, BaseViewHolder> {
    public HotGameSedAdapter() {
        super(R.layout.item_hot);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull HotSonbean hotSonbean) {

        ImageView iv_hot = baseViewHolder.getView(R.id.iv_hot);

        // The icon loads through ImageLoader.loadIcon, and both icon and name are set on every
        // bind, so a recycled row shows the current item.
        ImageLoader.loadIcon(getContext(), hotSonbean.icon, iv_hot);

        baseViewHolder.setText(R.id.tv_item_hot_name, hotSonbean.name);
    }
}
