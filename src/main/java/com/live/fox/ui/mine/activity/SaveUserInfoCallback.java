/*
 * Finishes a profile save: closes the loading dialog, then on success copies the new avatar and
 * sex into the user objects, refreshes the screen and shows a success toast; on failure it shows
 * the server message.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.StringUtils;

public final class SaveUserInfoCallback extends JsonCallback<String> {
    public final EditUserInfoActivity activity;
    public final String avatar;
    public final User user;
    public final int sex;

    public SaveUserInfoCallback(EditUserInfoActivity activity, String avatar, User user, int sex) {
        this.activity = activity;
        this.avatar = avatar;
        this.user = user;
        this.sex = sex;
    }

    @Override
    public void onSuccess(int code, String msg, String result) {
        if (!StringUtils.isEmpty(result)) {
            LogUtils2.log("modifyUserInfo result : "+result);
        }
        activity.dismissLoadingDialog();
        if (code == 0) {
            // An empty avatar is skipped, so the user's existing avatar stays.
            if (!StringUtils.isEmpty(this.avatar)) {
                this.user.setAvatar(this.avatar);
            }
            // A negative sex is skipped, and a valid one is written to the user returned by
            // UrlBuilder.getUser() rather than to the user field.
            if (sex >= 0) {
                UrlBuilder.getUser().setSex(sex);
            }
            // The screen is refreshed only after both values have been written.
            activity.refreshUserInfo();
            activity.showToastTip(true, activity.getString(R.string.modifySuccess));
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
