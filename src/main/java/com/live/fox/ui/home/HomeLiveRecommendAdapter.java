/*
 * Binds each anchor of a list to a recommendation item, with the avatar loaded through ImageLoader
 * and the nickname as text.
 */
package com.live.fox.ui.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Anchor;
import com.live.fox.utils.ImageLoader;

import java.util.List;

/** The home list's rocket recommendations: the anchors' avatars and names in a row. */
public class HomeLiveRecommendAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {
    public HomeLiveRecommendAdapter(Fragment fragment, List<Anchor> data) {
        super(R.layout.item_live_recommend, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Anchor anchor) {
        // Uses ImageLoader's avatar loader rather than the plain image loader used for covers.
        ImageLoader.loadAvatar(getContext(), anchor.getAvatar(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, anchor.getNickname());
    }
}
