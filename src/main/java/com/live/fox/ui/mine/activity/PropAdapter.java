/*
 * Binds each of the user's cars to an item_car row with its cover and name. The button reads
 * car_shown for the car whose gid equals the user's showGid, and car_show for every other car.
 */
package com.live.fox.ui.mine.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Gift;
import com.live.fox.utils.ImageLoader;

import java.util.List;

/** The user's cars; the one shown on entering a room is marked. */
public final class PropAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {
    public final MyPronActivity activity;

    public PropAdapter(MyPronActivity activity, List<Gift> data) {
        super(R.layout.item_car, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        ImageLoader.loadImage(activity, item.getCover(), helper.getView(R.id.car_buy_avatar));
        helper.setText(R.id.tv_name, item.getGname());
        // Example: with showGid 12 only the gift with gid 12 is marked. When activity.user is
        // null, no car is marked.
        boolean shown = activity.user != null && activity.user.getShowGid() == item.getGid();
        helper.setText(R.id.car_buy, activity.getString(shown ? R.string.car_shown : R.string.car_show));
    }
}
