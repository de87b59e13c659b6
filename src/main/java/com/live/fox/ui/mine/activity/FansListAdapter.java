/*
 * Binds each follower row in the fans list: avatar, a nickname decorated with the user's level,
 * and a follow button whose background and label reflect whether that fan is already followed.
 * Rows take their context and strings from the owning MyFansActivity, and FollowToggleCallback
 * flips the follow flag and redraws the list through this adapter.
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

public final class FansListAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

    public final MyFansActivity activity;

    public FansListAdapter(MyFansActivity activity, ArrayList<Follow> results) {
        super(R.layout.item_fans, results);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Follow item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        ImageLoader.loadAvatar(activity.context, item.getAvatar(), imageView);
        String nickname = item.getNickname();
        int lv = item.getUserLevel();
        helper.setText(R.id.tv_name, ChatSpanUtils.buildLevelName(activity.context, lv, nickname));
        // Both branches set the background and the text, so a recycled row never keeps the look of
        // the other state.
        if (item.isFollow()){
            helper.setBackgroundResource(R.id.tv_follow, R.drawable.shape_gray_radius_20);
            helper.setText(R.id.tv_follow, activity.getString(R.string.focused));
        } else {
            helper.setBackgroundResource(R.id.tv_follow, R.drawable.shape_gradual_orange_light_radius_20);
            helper.setText(R.id.tv_follow, activity.getString(R.string.focus));
        }
    }

}
