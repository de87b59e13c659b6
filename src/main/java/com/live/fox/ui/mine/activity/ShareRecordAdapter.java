/*
 * Binds each user who came through the share link to one row, reusing the bet record item layout.
 */
package com.live.fox.ui.mine.activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.User;

import java.util.List;

/** A user who joined through the share link: nickname and ID. */
public final class ShareRecordAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public ShareRecordAdapter(List<User> data) {
        super(R.layout.item_bet_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, User item) {
        helper.setText(R.id.tv_name, item.getNickname());
        // The layout's time field is reused to show the localised ID label followed directly by
        // the user's uid.
        helper.setText(R.id.tv_time, getContext().getString(R.string.identity_id) + item.getUid());
    }
}
