/*
 * Maps the home tab's sixteen ids to array indices and starts the marquee text. There are no
 * variables to set and nothing to bind.
 */
package com.live.fox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.live.fox.R;

/** The home tab binds no variables: the fragment fills the views itself. */
public class FragmentHomeAggregateBindingImpl extends FragmentHomeAggregateBinding {
    private static final int[] IDS = {R.id.appbar, R.id.game_list_box, R.id.game_list_more_game,
            R.id.game_list_recycler_view, R.id.game_list_title, R.id.home_convenient_banner,
            R.id.home_live_room_container, R.id.home_live_room_table, R.id.home_refresh_layout,
            R.id.live_recommend_box, R.id.live_recommend_detail, R.id.live_recommend_list,
            R.id.live_recommend_title, R.id.live_title_search, R.id.marquee_box, R.id.marquee_view_content};
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        for (int i = 0; i < IDS.length; i++) {
            // IDS order decides the index each view receives, so the casts in
            // FragmentHomeAggregateBinding must change with it. Example: appbar, at IDS[0], maps
            // to 1.
            sViewsWithIds.put(IDS[i], i + 1);
        }
    }

    public FragmentHomeAggregateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // IDS.length + 1 = 17 slots, with index 0 for the root.
        super(bindingComponent, root, mapBindings(bindingComponent, root, IDS.length + 1, null, sViewsWithIds));
        root.setTag(null);
        // A marquee-ellipsized TextView only scrolls while selected, so it is selected here.
        marqueeViewContent.setSelected(true);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }

    @Override
    protected void bind() {
    }
}
