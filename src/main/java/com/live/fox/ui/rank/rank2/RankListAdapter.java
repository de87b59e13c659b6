/*
 * Binds the main ranking list rows: a rank number, an avatar and name or the mystery placeholder,
 * a live badge, an info span from ChatSpanUtils, the plain rank value and a follow button styled
 * by isFollow. The follow button is hidden on the signed-in user's own row, found by comparing the
 * entry's uid with UserManager's current user.
 */
package com.live.fox.ui.rank.rank2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.live.fox.R;
import com.live.fox.data.entity.Rank;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ChatSpanUtils;
import com.live.fox.utils.ImageLoader;

import compat.ColorUtils;

/**
 * 排行榜列表内容Adapter
 */
public class RankListAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {

    public RankListAdapter() {
        super(R.layout.item_rank2_list);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper,@NonNull Rank item) {

        // Numbering starts at 4, so the item at index 0 shows "4" and index 6 shows "10".
        helper.setText(R.id.tvItemRankNum, String.valueOf(getItemPosition(item)+4));

        ShapeableImageView ivItemRankAnchor = helper.getView(R.id.ivItemRankAnchor);
        TextView tvItemRankName = helper.getView(R.id.tvItemRankName);
        ImageView ivItemRankOnline = helper.getView(R.id.ivItemRankOnline);
        TextView tvItemRankInfo = helper.getView(R.id.tvItemRankInfo);
        TextView tvItemRankValue = helper.getView(R.id.tvItemRankValue);
        TextView ivItemRankFocus = helper.getView(R.id.ivItemRankFocus);

        // Here only 0 means visible, so any nonzero rankHidden shows the mystery icon and label.
        // The PK adapter instead treats only 1 as hidden.
        if (item.getRankHidden() == 0) {
            // 普通用户
            ImageLoader.loadAvatar(getContext(), item.getAvatar(), ivItemRankAnchor);
            tvItemRankName.setText(item.getNickname());
        }else {
            // 神秘人
            ivItemRankAnchor.setImageResource(R.drawable.ic_shenmi);
            tvItemRankName.setText(getContext().getResources().getString(R.string.mysteriousMan));
        }

        // 是否直播
        if (item.getLiveId() == 0){
            ivItemRankOnline.setVisibility(View.GONE);
        }else {
            ivItemRankOnline.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(getContext(), R.drawable.rank_online, ivItemRankOnline);
        }



        CharSequence spaned = ChatSpanUtils.buildRankInfo(item, getContext());
        tvItemRankInfo.setText(spaned);

        // The value is shown as a plain number with no formatting.
        tvItemRankValue.setText(String.valueOf(item.getRankValue()));


        // 是否是自己
        if(item.getUid() == UserManager.getInstance().getUser().getUid()){
            // 隐藏关注按钮
            ivItemRankFocus.setVisibility(View.INVISIBLE);
        }else {
            // Visibility, background, text and color are all set on every bind, because a recycled
            // row may still carry the hidden state or the other follow style.
            ivItemRankFocus.setVisibility(View.VISIBLE);

            String text;
            Drawable tintButton;
            int colorText;


            if (item.isFollow()) {
                //已关注
                text = getContext().getString(R.string.focused);
                tintButton = ColorUtils.getDrawable(getContext(), R.drawable.shape_stroke_radius_30);
                colorText = ColorUtils.getColor(getContext(), R.color.text_sub);
            } else {
                // 未关注
                text = "+" + getContext().getString(R.string.focus);
                tintButton = ColorUtils.getDrawable(getContext(), R.drawable.shape_gradual_light_them);
                colorText = ColorUtils.getColor(getContext(), R.color.white);
            }

            ivItemRankFocus.setBackground(tintButton);
            ivItemRankFocus.setText(text);
            ivItemRankFocus.setTextColor(colorText);

        }

    }
}
