/*
 * Exposes a List through ItemAdapter: the count is the list size, and getItem returns the element
 * at an index, or an empty string when the index is out of range.
 */
package app.items;

import app.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ItemList implements ItemAdapter {
    public final List items;

    public ItemList() {
        items = new ArrayList();
    }

    public ItemList(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        if (index >= 0) {
            List list = items;
            if (index < list.size()) {
                return list.get(index);
            }
        }
        return "";
    }
}
