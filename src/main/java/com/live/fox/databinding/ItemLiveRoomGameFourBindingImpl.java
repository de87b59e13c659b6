/*
 * Shows a GameFourItemModel's game in the cell. setItem stores the item and invalidates, and bind
 * loads the icon through ImageLoader and sets the name.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.live.fox.BR;
import com.live.fox.R;

import live.kotlin.code.entity.LiveRoomGameDetail;
import live.kotlin.code.viewmodel.uimodel.GameFourItemModel;
import live.kotlin.code.widget.ImageLoader;

/** Shows the item's game: its icon (or its built-in picture) and name. */
public class ItemLiveRoomGameFourBindingImpl extends ItemLiveRoomGameFourBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_game, 1);
        sViewsWithIds.put(R.id.tv_game, 2);
    }

    public ItemLiveRoomGameFourBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root, iv_game and tv_game.
        super(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        setItem((GameFourItemModel) variable);
        return true;
    }

    @Override
    public void setItem(GameFourItemModel item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void bind() {
        LiveRoomGameDetail game = mItem == null ? null : mItem.getGameDetail();
        // With no item or no game detail, both views keep whatever they last showed.
        if (game == null) {
            return;
        }
        // A resId of 0 is passed as null, and any other value is boxed and passed along with the
        // icon URL. Example: resId 0 gives null, and resId 7 gives Integer 7.
        ImageLoader.loadImage(ivGame, game.getIcon(), game.getResId() == 0 ? null : game.getResId(), null);
        tvGame.setText(game.getName());
    }
}
