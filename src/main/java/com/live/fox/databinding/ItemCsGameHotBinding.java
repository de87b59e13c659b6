/*
 * Declares the hot game cell's image, container and text, plus its CsHotItemModel field. A
 * subclass supplies the views through the constructor and implements setItem.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import live.kotlin.code.viewmodel.uimodel.CsHotItemModel;

/** Views and variables of R.layout.item_cs_game_hot, bound by ItemCsGameHotBindingImpl. */
public abstract class ItemCsGameHotBinding extends ViewDataBinding {
    public final ImageView ivCsHotgame;
    public final LinearLayout llCsHotgame;
    public final TextView tvCsHotgame;
    protected CsHotItemModel mItem;

    /**
     * The argument order must match this signature, since each parameter lands in the field of the
     * same name.
     */
    protected ItemCsGameHotBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivCsHotgame, LinearLayout llCsHotgame, TextView tvCsHotgame) {
        super(bindingComponent, root, localFieldCount);
        this.ivCsHotgame = ivCsHotgame;
        this.llCsHotgame = llCsHotgame;
        this.tvCsHotgame = tvCsHotgame;
    }

    public abstract void setItem(CsHotItemModel item);
}
