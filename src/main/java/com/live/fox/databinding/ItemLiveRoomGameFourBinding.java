/*
 * Declares a game cell's icon and name views and its GameFourItemModel field. The views are read
 * from indices 1 and 2 of the mapped-views array.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.kotlin.code.viewmodel.uimodel.GameFourItemModel;

/** Views and variables of R.layout.item_live_room_game_four: a game's icon and name. */
public abstract class ItemLiveRoomGameFourBinding extends PlainBinding {
    public final ImageView ivGame;
    public final TextView tvGame;
    protected GameFourItemModel mItem;

    protected ItemLiveRoomGameFourBinding(Object bindingComponent, View root, Object[] b) {
        // 0 because the Impl observes nothing.
        super(bindingComponent, root, 0);
        ivGame = (ImageView) b[1];
        tvGame = (TextView) b[2];
    }

    public abstract void setItem(GameFourItemModel item);
}
