/*
 * Forces the current user out. If a live player is on top, it leaves that live first. It then sets
 * the force-logout flag, clears the stored user and opens the login-mode screen with a tip message
 * in the "showTip" extra.
 */
package com.live.fox;

import android.content.Context;
import android.content.Intent;

import com.live.fox.manager.UserManager;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.utils.ActivityUtils;

import config.AnchorLiveFlags;

public final class ForceLogoutHelper {

    /**
     * 强制登出并显示提示
     *
     * @param status 登出状态码
     */
    public static void logoutAndShowTip(int status) {
        Context context = ActivityUtils.getTopActivity();

        if (context instanceof PlayLiveActivity) {
            ((PlayLiveActivity) context).exitLive(false, true, true);
        }

        // The live exit runs before this check. Because instanceof is false for null, a missing
        // top activity only skips the steps below.
        if (context == null) {
            return;
        }

        // Status 451 picks the account-blocked text, and every other status shows the generic one.
        String tipMessage = status == 451
                ? context.getString(R.string.account_blocked)
                : context.getString(R.string.gameOver);

        int none = LoginModeSelActivity.NONE;
        AnchorLiveFlags.forceLogout = true;
        UserManager.clearUserInfo();

        // 跳转到登录页并显示提示
        Intent it = new Intent(context, LoginModeSelActivity.class);
        it.putExtra("showTip", tipMessage);
        context.startActivity(it);
    }
}
