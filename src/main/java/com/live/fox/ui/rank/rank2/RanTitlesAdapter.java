/*
 * Renders rank title tabs from RankConfigBean.ChildrenDTO items, styling each tab from its isCheck
 * flag.
 */
package com.live.fox.ui.rank.rank2;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.RankConfigBean;

import java.util.List;

public class RanTitlesAdapter extends BaseQuickAdapter<RankConfigBean.ChildrenDTO, BaseViewHolder> {

    public RanTitlesAdapter(List<RankConfigBean.ChildrenDTO> data) {
        super(R.layout.item_rank2_title, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, @NonNull RankConfigBean.ChildrenDTO item) {

        // A checked item gets the check background and white text, and an unchecked one gets the
        // uncheck background and ff54a8. A changed isCheck shows only once the row is bound again.
        helper.setText(R.id.tvTitle, item.getNickname())
                .setBackgroundResource(R.id.tvTitle, item.isCheck() ? R.drawable.item_rank2_title_check : R.drawable.item_rank2_title_uncheck)
                .setTextColor(R.id.tvTitle, getContext().getResources().getColor(item.isCheck() ? R.color.white : R.color.ff54a8));
    }


}
