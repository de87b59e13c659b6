/*
 * Presenter for the game bet cart. It sums the cart's stake, styles the cart dialog as a bottom
 * sheet, and submits a bet through its LotteryBetRequest model while reporting loading, success
 * and error to its view.
 */
package com.live.fox.common;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.live.fox.R;
import com.live.fox.data.entity.response.MinuteTabItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

import app.lottery.LotteryBetRequest;
import app.presenter.CommonBase;
import app.presenter.DataPresenter;
import app.presenter.RetryView;

public final class CartPresenter extends CommonBase {

    public CartPresenter() {
        this.model = new LotteryBetRequest();
    }

    /**
     * Each item adds betMoney times mutiple, and the sum is rounded to a whole number with
     * HALF_DOWN. Items of 2.5 at multiple 3 give 7.5, which prints as 7, and an empty list gives
     * 0. Every element must be a MinuteTabItem or the cast throws.
     */
    public static String calculateBetTotal(List minuteTabItemList) {
        BigDecimal bigDecimal = new BigDecimal(0);
        if (!minuteTabItemList.isEmpty()) {
            for (int i = 0; i < minuteTabItemList.size(); i++) {
                MinuteTabItem minuteTabItem = (MinuteTabItem) minuteTabItemList.get(i);
                bigDecimal = bigDecimal.add(new BigDecimal(minuteTabItem.betMoney).multiply(new BigDecimal(minuteTabItem.mutiple.intValue())));
            }
        }
        return bigDecimal.setScale(0, RoundingMode.HALF_DOWN).toString();
    }

    public static void configureCartDialog(Dialog dialog) {
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_game_cart);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the screen width and
        // sizes to its content. Gravity 80 is Gravity.BOTTOM.
        attributes.width = -1;
        attributes.height = -2;
        window.setDimAmount(0.05f);
        window.setGravity(80);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // The attributes are edited first and written back last, so the new width and height take
        // effect.
        window.setAttributes(attributes);
    }

    /**
     * Shows loading first, and onSuccess calls hideLoading after either outcome. The view must be
     * a RetryView and the model a DataPresenter for the casts to hold.
     */
    public final void submitBet(HashMap<String, Object> hashMap) {
        ((RetryView) view).showLoading();
        ((DataPresenter) model).bindData(new JsonCallback() {
            @Override
            public final void onSuccess(int code, String msg, Object data) {
                // Treated as success when code is 0 with "ok", or, whatever the code, when
                // msg is "success".
                if ((code == 0 && "ok".equals(msg)) || "success".equals(msg)) {
                    ((RetryView) view).onRetry();
                } else {
                    ((RetryView) view).showError(msg);
                }
                ((RetryView) view).hideLoading();
            }
        }, hashMap);
    }
}
