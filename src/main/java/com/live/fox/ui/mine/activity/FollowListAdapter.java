/*
 * Binds each row of the followed-users list with an avatar, a level-decorated nickname and a
 * remove button, taking the context from the owning MyFollowActivity.
 */
package com.live.fox.ui.mine.activity;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Follow;
import com.live.fox.utils.ChatSpanUtils;
import com.live.fox.utils.ImageLoader;

import java.util.ArrayList;

public final class FollowListAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

    public final MyFollowActivity activity;

    public FollowListAdapter(MyFollowActivity activity, ArrayList<Follow> results) {
        super(R.layout.item_follow, results);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Follow item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        ImageLoader.loadAvatar(activity.context, item.getAvatar(), imageView);
        String nickname = item.getNickname();
        int lv = item.getUserLevel();
        helper.setText(R.id.tv_name, ChatSpanUtils.buildLevelName(activity.context, lv, nickname));
        // Unlike the fans list, the button background does not depend on the item, so every row
        // gets the same style.
        helper.setBackgroundResource(R.id.tv_remove, R.drawable.shape_light_gray_radius_30);
    }
}
