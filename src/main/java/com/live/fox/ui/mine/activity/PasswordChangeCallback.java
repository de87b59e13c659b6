/*
 * Sets the password row of the edit-profile screen from the password state string the server
 * returns, which is also stored in the activity's pwdState.
 */
package com.live.fox.ui.mine.activity;

import android.view.View;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;

public final class PasswordChangeCallback extends JsonCallback<String> {
    public final EditUserInfoActivity activity;

    public PasswordChangeCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, String obj) {
        // A non-zero code leaves the row as it was.
        if (code == 0) {
            try {
                activity.pwdState = obj;
                // "succ" and "err" each pick a label for modifyPsView; any other value, null
                // included, hides the whole password row.
                if ("succ".equals(activity.pwdState)){
                    activity.modifyPsView.setText(activity.getString(R.string.noSetPassword));
                } else if ("err".equals(activity.pwdState)){
                    activity.modifyPsView.setText(activity.getString(R.string.password_change));
                } else {
                    activity.passwordLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
