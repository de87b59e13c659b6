/*
 * Holds a LotteryHistoryRequest model for minute-game history and styles the minute-game dialog's
 * window as a bottom sheet.
 */
package com.live.fox.common;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.live.fox.R;

import app.lottery.LotteryHistoryRequest;
import app.presenter.ConfigBase;

public final class MinuteGameDialogHelper extends ConfigBase {
    public MinuteGameDialogHelper() {
        super();
        this.model = new LotteryHistoryRequest();
    }

    /**
     * Turns a plain Dialog into a full-width, bottom-anchored sheet that can be cancelled by
     * touching outside it.
     */
    public static void styleDialog(Dialog dialog) {
        // Must come before setContentView, since Android rejects window feature requests after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_one_minutegame);
        dialog.setCanceledOnTouchOutside(true);
        Window edgeToEdgeWindow = dialog.getWindow();
        WindowManager.LayoutParams params = edgeToEdgeWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        edgeToEdgeWindow.setGravity(Gravity.BOTTOM);
        edgeToEdgeWindow.setDimAmount(0.05f);
        edgeToEdgeWindow.setBackgroundDrawableResource(R.color.transparent);
        edgeToEdgeWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Changes to params take effect only when written back here, so this stays after width and
        // height are set.
        edgeToEdgeWindow.setAttributes(params);
    }
}
