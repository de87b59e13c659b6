/*
 * Declares the hot game header row's more label, images ivMmgg and ivgg, title text and
 * CsHotTitleItemModel field. A subclass passes the views in and implements setItem.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import live.kotlin.code.viewmodel.uimodel.CsHotTitleItemModel;

/** Views and variables of R.layout.item_cs_game_top, bound by ItemCsGameTopBindingImpl. */
public abstract class ItemCsGameTopBinding extends ViewDataBinding {
    public final TextView hotGameTvMore;
    public final ImageView ivMmgg;
    public final ImageView ivgg;
    public final TextView tvItemHotgame;
    protected CsHotTitleItemModel mItem;

    /**
     * Each parameter is stored in the field of the same name. localFieldCount passes through
     * unchanged.
     */
    protected ItemCsGameTopBinding(Object bindingComponent, View root, int localFieldCount, TextView hotGameTvMore, ImageView ivMmgg, ImageView ivgg, TextView tvItemHotgame) {
        super(bindingComponent, root, localFieldCount);
        this.hotGameTvMore = hotGameTvMore;
        this.ivMmgg = ivMmgg;
        this.ivgg = ivgg;
        this.tvItemHotgame = tvItemHotgame;
    }

    public abstract void setItem(CsHotTitleItemModel item);
}
