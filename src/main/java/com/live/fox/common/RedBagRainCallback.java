/*
 * Turns the reply to a red bag rain request into a status dialog for the live room fragment. A
 * code 0 reply builds one with status 3 and the money amount, and any other reply builds one with
 * the server message. The dialog is stored on the fragment in both cases but shown only if the
 * fragment is still added.
 */
package com.live.fox.common;

import android.os.Bundle;

import com.live.fox.data.entity.response.RedBagRainGetBean;

import app.dialog.RedBagRainStatusDialog;

public final class RedBagRainCallback extends JsonCallback<RedBagRainGetBean> {
    public final LiveRoomFragment owner;

    public RedBagRainCallback(LiveRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String msg, RedBagRainGetBean redBagRainGetBean) {
        // redBagRainGetBean is only read on code 0, so it may be null otherwise.
        if (code == 0) {
            double money = redBagRainGetBean.getMoney();
            RedBagRainStatusDialog redBagRainStatusDialog = new RedBagRainStatusDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("activityStatus", 3);
            bundle.putDouble("money", money);
            redBagRainStatusDialog.setArguments(bundle);
            this.owner.redBagRainStatusDialog = redBagRainStatusDialog;
        } else {
            RedBagRainStatusDialog redBagRainStatusDialog2 = new RedBagRainStatusDialog();
            Bundle bundle2 = new Bundle();
            bundle2.putString("activityStatusStr", msg);
            redBagRainStatusDialog2.setArguments(bundle2);
            this.owner.redBagRainStatusDialog = redBagRainStatusDialog2;
        }
        if (!this.owner.isAdded()) {
            return;
        }
        // The dialog is shown through the child fragment manager, so it is attached to the
        // fragment rather than directly to the activity.
        this.owner.redBagRainStatusDialog.show(this.owner.getChildFragmentManager(), "RedBagRainStatusDialog");
    }
}
