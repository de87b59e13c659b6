/*
 * Binds chat messages (Letter items) to one of two row layouts, chosen by each item's type, and
 * fills in the timestamp, text and avatar. Type 0 rows show the avatar of the peer passed to the
 * constructor. Any other type shows the avatar of the user currently held by UserManager.
 */
package com.live.fox.ui.honelive;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Letter;
import com.live.fox.data.entity.User;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.DateUtils;
import com.live.fox.utils.ImageLoader;

import java.util.ArrayList;

public class ChatAdapter extends BaseMultiItemQuickAdapter<Letter, BaseViewHolder> {

    /**
     * Conversation partner whose avatar fills every type-0 row; it stays fixed for the adapter's
     * lifetime.
     */
    public final User peerUser;

    public ChatAdapter(ArrayList<Letter> letters, User peer) {
        super(letters);
        this.peerUser = peer;
        // 0: received message, 1: sent message
        addItemType(0, R.layout.item_chat_receive);
        addItemType(1, R.layout.item_chat_send);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Letter letter) {
        baseViewHolder.setText(R.id.chat_time, DateUtils.formatTime(letter.getTimestamp()));
        baseViewHolder.setText(R.id.tv_text, letter.getContent());
        // Only type 0 takes the peer's avatar; every other type falls to the else branch. Both
        // branches use img_default as the placeholder and error image.
        if (letter.getItemType() == 0) {
            ImageLoader.loadImage(getContext(),
                peerUser.getAvatar(), R.drawable.img_default, R.drawable.img_default, true,
                (ImageView) baseViewHolder.getView(R.id.head_view));
        } else {
            ImageLoader.loadImage(getContext(),
                    UserManager.getInstance().getUser().getAvatar(), R.drawable.img_default, R.drawable.img_default, true,
                    (ImageView) baseViewHolder.getView(R.id.head_view));
        }

    }

}
