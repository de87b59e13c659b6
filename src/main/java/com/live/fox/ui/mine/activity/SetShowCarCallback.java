package com.live.fox.ui.mine.activity;

import com.live.fox.common.JsonCallback;

/** The answer to choosing the car shown on entering a room: the chosen one is marked. */
public final class SetShowCarCallback extends JsonCallback<String> {
    public final MyPronActivity activity;
    public final int carId;

    public SetShowCarCallback(MyPronActivity activity, int carId) {
        this.activity = activity;
        this.carId = carId;
    }

    @Override
    public void onSuccess(int code, String msg, String data) {
        if (code != 0) {
            activity.showToastTip(false, msg);
            return;
        }
        activity.user.setShowGid(carId);
        activity.propAdapter.notifyDataSetChanged();
    }
}
