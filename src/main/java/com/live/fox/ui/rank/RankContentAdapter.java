/*
 * Binds Rank items into item_rank_content rows, with each row's rank number taken from the item's
 * position. convert casts every item to Rank and loads the avatar only while the context's
 * activity is alive. It toggles the live badge and the divider, and it marks the signed-in user's
 * own row by hiding the follow view and outlining and raising the avatar.
 */
package com.live.fox.ui.rank;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Rank;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ImageLoader;

import image.AvatarLoadCallback;

import compat.ColorUtils;

public class RankContentAdapter extends BaseQuickAdapter {

    @Override
    public final void convert(BaseViewHolder helper, Object object1) {
        // The cast throws ClassCastException if the adapter's data holds anything other than Rank
        // objects.
        Rank item = (Rank) object1;
        // The rows follow the podium's three, so the first row (position 0) shows 4.
        helper.setText(R.id.item_rank_number, String.valueOf(getItemPosition(item) + 4));

        ImageView avatar = helper.getView(R.id.item_rank_avatar);


        Context context1 = getContext();
        String content = item.getAvatar();
        // skip loading when there is no context or the activity is going away
        boolean isDestroyed1 = context1 == null;
        if (context1 instanceof Activity) {
            Activity activity = (Activity) context1;
            isDestroyed1 = activity.isDestroyed() || activity.isFinishing();
        }
        if (!isDestroyed1) {
            // img_default serves as both the placeholder and the error image, and the
            // AvatarLoadCallback gets the load result.
            ImageLoader.loadImage(context1, content, R.drawable.img_default, R.drawable.img_default, true, avatar, new AvatarLoadCallback());
        }


        ImageView liveing = helper.getView(R.id.item_rank_live_start);
        // The live indicator is visible only while the user is live (a non-zero liveId).
        if (item.getLiveId() == 0) {
            liveing.setVisibility(View.GONE);
        } else {
            liveing.setVisibility(View.VISIBLE);
        }
        // The divider is hidden only for the item at position 0 (shown as rank 4) and shown for
        // every later row.
        if (getItemPosition(item) == 0) {
            helper.getView(R.id.item_rank_bottom_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_rank_bottom_line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_rank_name, item.getNickname());

        TextView gender = helper.getView(R.id.item_rank_gender);
        // A sex of 1 gets the male icon. Any other value, including 0, gets the female icon.
        gender.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getSex() == 1 ? ColorUtils.getDrawable(getContext(), R.drawable.ic_male)
                : ColorUtils.getDrawable(getContext(), R.drawable.ic_female), null, null, null);
        // The gender view holds the icon and also shows the user level as its text.
        gender.setText(String.valueOf(item.getUserLevel()));

        ImageView level = helper.getView(R.id.item_rank_level);
        // The anchor level sets the drawable level of the ImageView, which picks which state of
        // its drawable is drawn.
        level.setImageLevel(item.getAnchorLevel());

        TextView focus = helper.getView(R.id.item_rank_focus);
        // Compares the row's uid with the signed-in user's uid. On a match the follow view is
        // hidden and the avatar gets the orange outline plus 4 px of elevation, and so does the
        // live badge.
        if (item.getUid() == UserManager.getInstance().getUser().getUid()) {
            focus.setVisibility(View.GONE);
            avatar.setBackgroundResource(R.drawable.shape_white_oval_stroke_orange);
            ViewCompat.setElevation(avatar, 4.0F);
            ViewCompat.setElevation(liveing, 4.0F);
        } else {
            focus.setVisibility(View.VISIBLE);
            // The background is cleared on other rows because view holders are reused, and a
            // reused row could still carry the own-row outline.
            avatar.setBackground(null);
        }
        helper.setText(R.id.item_rank_coin_number, String.valueOf(item.getRankValue()));
    }

    /**
     * Passes the row layout to BaseQuickAdapter, which inflates it for each view holder.
     */
    protected RankContentAdapter() {
        super(R.layout.item_rank_content);
    }

}
