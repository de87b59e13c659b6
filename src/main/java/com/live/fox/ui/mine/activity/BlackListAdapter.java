/*
 * Binds each blocked user to an item_blacklist row: the avatar loads into iv_head, and tv_name
 * gets the nickname tagged with the user's level, built by ChatSpanUtils from the activity as
 * context.
 */
package com.live.fox.ui.mine.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.User;
import com.live.fox.utils.ChatSpanUtils;
import com.live.fox.utils.ImageLoader;

import java.util.List;

/** A blocked user: avatar, level-tagged nickname and the remove button. */
public final class BlackListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public final BlackLIstActivity activity;

    public BlackListAdapter(BlackLIstActivity activity, List<User> data) {
        super(R.layout.item_blacklist, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // The activity is passed as the context for the image load.
        ImageLoader.loadAvatar(activity, item.getAvatar(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, ChatSpanUtils.buildLevelName(activity, item.getUserLevel(), item.getNickname()));
    }
}
