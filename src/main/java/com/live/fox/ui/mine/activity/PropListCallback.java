/*
 * Fills the shop's adapter with the props the server returned. A non-zero code or null data only
 * shows msg and keeps the current rows. An empty but non-null list still replaces the data and so
 * clears the shop.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Gift;

import java.util.List;

/** The props on sale, into the shop's list. */
public final class PropListCallback extends JsonCallback<List<Gift>> {
    public final ShopActivity activity;

    public PropListCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<Gift> data) {
        if (code == 0 && data != null) {
            activity.shopAdapter.setNewData(data);
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
