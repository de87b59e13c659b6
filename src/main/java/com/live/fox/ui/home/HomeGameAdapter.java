/*
 * Binds each game of a list to a row item, loading its icon image through ImageLoader and setting
 * its name as text.
 */
package com.live.fox.ui.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.NewGamePlatformGameBean;
import com.live.fox.utils.ImageLoader;

import java.util.List;

/** The home list's row of games: each game's icon and name. */
public class HomeGameAdapter extends BaseQuickAdapter<NewGamePlatformGameBean, BaseViewHolder> {
    public HomeGameAdapter(Fragment fragment, List<NewGamePlatformGameBean> data) {
        super(R.layout.item_home_game, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewGamePlatformGameBean game) {
        // The image is fetched from the game's icon value into the iv_icon view by ImageLoader.
        ImageLoader.loadImage(getContext(), game.getIcon(), holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, game.getName());
    }
}
