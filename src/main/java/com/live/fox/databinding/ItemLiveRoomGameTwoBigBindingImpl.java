package com.live.fox.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The game item of item_live_room_game_four, in the layout item_live_room_game_two_big. */
public class ItemLiveRoomGameTwoBigBindingImpl extends ItemLiveRoomGameFourBindingImpl {
    public ItemLiveRoomGameTwoBigBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
