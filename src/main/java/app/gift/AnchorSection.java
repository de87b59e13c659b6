/*
 * Wraps an anchor as a row for a sectioned list adapter: the no-argument constructor makes a
 * header row, and getItemType returns -99 for headers and -100 for anchor rows.
 */
package app.gift;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.live.fox.data.entity.Anchor;

public final class AnchorSection implements SectionEntity {
    public boolean header;
    public Anchor anchor;

    @Override
    public final boolean isHeader() {
        return header;
    }

    @Override
    public final int getItemType() {
        return header ? -99 : -100;
    }

    public AnchorSection() {
        header = true;
    }
    public AnchorSection(Anchor anchor) {
        this.anchor = anchor;
    }
}
