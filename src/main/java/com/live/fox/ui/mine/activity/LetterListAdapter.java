/*
 * Binds each conversation row in the message list with the nickname, last content, formatted time,
 * avatar and an unread-count badge.
 */
package com.live.fox.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LetterList;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ImageLoader;

import java.util.ArrayList;

public final class LetterListAdapter extends BaseQuickAdapter<LetterList, BaseViewHolder> {
    public LetterListAdapter(ArrayList<LetterList> results) {
        super(R.layout.item_chatlist, results);
    }

    @Override
    public void convert(BaseViewHolder helper, LetterList item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        long millis = item.getTimestamp();
        helper.setText(R.id.tv_time, DateUtils.formatTime(millis));
        int unReadMsgNum = item.getUnReadCount();
        // A count of zero or less hides the badge, so a recycled row that showed a count earlier
        // is cleared.
        if (unReadMsgNum <= 0){
            helper.getView(R.id.tv_unreadmsg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_unreadmsg).setVisibility(View.VISIBLE);
            // The badge is capped at two digits: 7 shows 7, 99 shows 99 and 150 shows 99+.
            if (unReadMsgNum <= 99) {
                helper.setText(R.id.tv_unreadmsg, "" + unReadMsgNum);
            } else {
                helper.setText(R.id.tv_unreadmsg, "99+");
            }
        }
        ImageView imageView = helper.getView(R.id.message_avatar);
        // The avatar uses the adapter's own context, while the other adapters in this package take
        // the context from an activity.
        ImageLoader.loadAvatar(getContext(), item.getAvatar(), imageView);
    }
}
