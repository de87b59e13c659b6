/*
 * Section adapter for a grid of live rooms. Header entries use the header layout and bind nothing,
 * while room entries show the anchor's avatar as cover, the nickname and the getRq count. Each new
 * list replaces the old one and records the column type it belongs to.
 */
package com.live.fox.ui.home;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Anchor;
import com.live.fox.utils.ImageLoader;

import java.util.List;

import app.gift.AnchorSection;

/** A live column's rooms in a grid: each card shows the anchor's cover, name and audience. */
public class LiveListAdapter extends BaseSectionQuickAdapter<AnchorSection, BaseViewHolder> {
    /**
     * Holds the type passed with the latest list and nothing else; it starts at 0.
     */
    public int columnType;

    public LiveListAdapter(List<AnchorSection> data) {
        // The first layout is for section headers and the second for room cards.
        super(R.layout.item_live_header, R.layout.item_live_anchor, data);
    }

    /** The rooms of the column of the given type. */
    public void updateList(int type, List<AnchorSection> rooms) {
        columnType = type;
        setList(rooms);
    }

    /**
     * Delegates to updateList, so it both records the type and replaces the list.
     */
    public void updateColumn(int type, List<AnchorSection> rooms) {
        updateList(type, rooms);
    }

    /**
     * Headers are inflated but left as the layout draws them.
     */
    @Override
    protected void convertHeader(@NonNull BaseViewHolder holder, @NonNull AnchorSection item) {
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnchorSection item) {
        Anchor anchor = item.anchor;
        ImageLoader.loadImage(getContext(), anchor.getAvatar(), holder.getView(R.id.iv_cover));
        // The audience figure is getRq shown as a plain decimal number.
        holder.setText(R.id.tv_name, anchor.getNickname()).setText(R.id.tv_online, String.valueOf(anchor.getRq()));
    }
}
