/*
 * Dialog button handler for a refused permission. Mode 1 does nothing visible, and mode 0 or any
 * other mode writes the same fixed message to the log.
 */
package com.live.fox.common;

import android.content.DialogInterface;

import com.live.fox.ui.mine.activity.EditUserInfoActivity;
import com.live.fox.utils.LogUtils2;

import live.kotlin.code.ui.main.CommonMainNew;

public final class PermissionDenyListener implements DialogInterface.OnClickListener {
    public final int mode;

    public PermissionDenyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not used, so only the mode given at construction decides the
        // outcome.
        switch (mode) {
            case 0:
                int i2 = CommonMainNew.requestCode;
                LogUtils2.log("权限被拒绝");
                return;
            case 1:
                int defaultFlag = EditUserInfoActivity.defaultFlag;
                return;
            default:
                int i3 = CommonMainNew.requestCode;
                LogUtils2.log("权限被拒绝");
                return;
        }
    }
}
