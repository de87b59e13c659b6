/*
 * Sizes the filter dialog's grid cells so that items with long names get a wider cell.
 */
package app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import com.live.fox.data.entity.FilterItemEntity;

public final class FilterSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final FilterDialogFragment adapter;

    public FilterSpanLookup(FilterDialogFragment adapter){
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(int pos) {
        // A name longer than 15 characters takes 2 spans. A 16-character name gets a double-width
        // cell, while one of exactly 15 characters takes 1.
        return ((FilterItemEntity) adapter.filterEntity.getFilterItems().get(pos)).getName().length() > 15 ? 2 : 1;
    }
}
