/*
 * Binds PK ranking rows from Rank entries into item_pk_ranks, each with a 1-based rank number, an
 * avatar and name or a mystery placeholder, an online badge for entries with a live id, a level
 * image span and a formatted value. Each view is set in both branches on every bind, so a recycled
 * row never keeps the previous entry's state.
 */
package com.live.fox.ui.rank.rank2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.live.fox.R;
import com.live.fox.data.entity.Rank;
import com.live.fox.utils.BitmapUtils;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ImageLoader;
import com.live.fox.utils.SpanUtils;

import android.content.res.TypedArray;

/**
 * PK排行Adapter
 */
public class PkRanksAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {

    public PkRanksAdapter() {
        super(R.layout.item_pk_ranks);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper,@NonNull Rank item) {

        // getItemPosition gives the item's index in the adapter data, so index 0 shows "1" and
        // index 9 shows "10".
        helper.setText(R.id.tvItemRankNum, String.valueOf(getItemPosition(item)+1));

        ShapeableImageView ivItemRankAnchor = helper.getView(R.id.ivItemRankAnchor);
        TextView tvItemRankName = helper.getView(R.id.tvItemRankName);
        ImageView ivItemRankOnline = helper.getView(R.id.ivItemRankOnline);
        TextView tvItemRankInfo = helper.getView(R.id.tvItemRankInfo);
        TextView tvItemRankValue = helper.getView(R.id.tvItemRankValue);

        // Only a rankHidden of exactly 1 counts as hidden here, and any other value shows the real
        // avatar and nickname.
        if (item.getRankHidden() == 1) {
            // 神秘人
            ivItemRankAnchor.setImageResource(R.drawable.ic_shenmi);
            tvItemRankName.setText(getContext().getResources().getString(R.string.mysteriousMan));
        } else {
            // 普通用户
            ImageLoader.loadAvatar(getContext(), item.getAvatar(), ivItemRankAnchor);
            tvItemRankName.setText(item.getNickname());
        }

        // 是否直播
        if (item.getLiveId() == 0){
            ivItemRankOnline.setVisibility(View.GONE);
        }else {
            ivItemRankOnline.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(getContext(), R.drawable.rank_online, ivItemRankOnline);
        }

        // 等级
        Context context = getContext();
        SpanUtils spanLevel = new SpanUtils();

        // The level is the index into the level array, so a level of 3 reads the fourth entry, and
        // an entry holding no resource gives 0. The array is recycled right away because only the
        // id is needed.
        TypedArray levels = context.getResources().obtainTypedArray(R.array.level);
        int[] levelIcon = {levels.getResourceId(item.getRankObjectLevel(), 0)};
        levels.recycle();
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(), levelIcon[0]);
        // If decoding gives null, the span stays empty and the info text is blank. Otherwise the
        // bitmap goes through BitmapUtils.scale with 85 and 40 and is followed by two spaces.
        if (bitmap != null) {
            Bitmap smallBitmap = BitmapUtils.scale(bitmap, 85, 40);
            spanLevel.appendImage(smallBitmap);
            spanLevel.append(" ");
            spanLevel.append(" ");
        }

        // create() runs before builder is read, and builder is the Spanned that becomes the info
        // text.
        spanLevel.create();
        Spanned spaned = spanLevel.builder;
        tvItemRankInfo.setText(spaned);


        // The value passes through ClickUtils.formatValue, unlike the plain number in the list
        // adapter.
        tvItemRankValue.setText(ClickUtils.formatValue(item.getRankValue()));


    }
}
