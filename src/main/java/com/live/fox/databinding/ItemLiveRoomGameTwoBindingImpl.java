package com.live.fox.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The game item of item_live_room_game_four, in the layout item_live_room_game_two. */
public class ItemLiveRoomGameTwoBindingImpl extends ItemLiveRoomGameFourBindingImpl {
    public ItemLiveRoomGameTwoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
