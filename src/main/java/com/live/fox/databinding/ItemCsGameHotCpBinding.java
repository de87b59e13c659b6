/*
 * Declares a two-sided hot game row with a left and a right image, container and text, plus its
 * CsHotCPItemModel field. A subclass passes the six views in and implements setItem.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import live.kotlin.code.viewmodel.uimodel.CsHotCPItemModel;

/** Views and variables of R.layout.item_cs_game_hot_cp, bound by ItemCsGameHotCpBindingImpl. */
public abstract class ItemCsGameHotCpBinding extends ViewDataBinding {
    public final ImageView ivCsHotgameLeft;
    public final ImageView ivCsHotgameRight;
    public final LinearLayout llCsHotgameLeft;
    public final LinearLayout llCsHotgameRight;
    public final TextView tvCsHotgameLeft;
    public final TextView tvCsHotgameRight;
    protected CsHotCPItemModel mItem;

    /**
     * Left and right parameters alternate by type, image pair first, then container pair, then
     * text pair. A subclass that swaps two of them mixes up the sides.
     */
    protected ItemCsGameHotCpBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivCsHotgameLeft, ImageView ivCsHotgameRight, LinearLayout llCsHotgameLeft, LinearLayout llCsHotgameRight, TextView tvCsHotgameLeft, TextView tvCsHotgameRight) {
        super(bindingComponent, root, localFieldCount);
        this.ivCsHotgameLeft = ivCsHotgameLeft;
        this.ivCsHotgameRight = ivCsHotgameRight;
        this.llCsHotgameLeft = llCsHotgameLeft;
        this.llCsHotgameRight = llCsHotgameRight;
        this.tvCsHotgameLeft = tvCsHotgameLeft;
        this.tvCsHotgameRight = tvCsHotgameRight;
    }

    public abstract void setItem(CsHotCPItemModel item);
}
