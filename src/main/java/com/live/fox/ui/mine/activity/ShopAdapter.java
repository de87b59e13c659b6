/*
 * Binds each gift on sale to one row of the car item layout. The shop activity serves as the
 * context for loading the cover image and for reading the localised texts.
 */
package com.live.fox.ui.mine.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.Gift;
import com.live.fox.utils.ImageLoader;

import java.util.List;

/** The props on sale: cover (a tap previews it), name, price and the buy button. */
public final class ShopAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {
    public final ShopActivity activity;

    public ShopAdapter(ShopActivity activity, List<Gift> data) {
        super(R.layout.item_car, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        ImageLoader.loadImage(activity, item.getCover(), helper.getView(R.id.car_buy_avatar));
        // The name and price share one text: the gift name, two spaces, the gold coin price and
        // the localised gold unit. For example, a gift named Rose priced 100 shows as "Rose  100"
        // followed by the unit.
        helper.setText(R.id.tv_name, item.getGname() + "  " + item.getGoldCoin() + activity.getString(R.string.gold));
        helper.setText(R.id.car_buy, activity.getString(R.string.go_buy));
    }
}
