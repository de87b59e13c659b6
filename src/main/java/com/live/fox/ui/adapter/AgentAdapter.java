/*
 * Binds each agent's two contact fields into item_agent rows, and the nested decoration spaces the
 * rows apart.
 */
package com.live.fox.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.response.AgentInfoVO;

import java.util.List;

/** The recharge agents with their QQ and WeChat contacts (icons ivQQ, ivWechat). */
public class AgentAdapter extends BaseQuickAdapter<AgentInfoVO, BaseViewHolder> {
    public AgentAdapter(List<AgentInfoVO> data) {
        // The given list is handed to the base adapter as its data.
        super(R.layout.item_agent, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AgentInfoVO agent) {
        holder.setText(R.id.tvQQ, agent.getQq());
        holder.setText(R.id.tvWechat, agent.getWechat());
    }

    /** A gap below every agent row. */
    public static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // 8dp is converted to pixels with the screen density, e.g. 8 × 2.0 = 16px. The int
            // cast truncates, so 8 × 1.33 = 10.64 becomes 10.
            outRect.bottom = (int) (8 * view.getResources().getDisplayMetrics().density);
        }
    }
}
