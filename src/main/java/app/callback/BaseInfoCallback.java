/*
 * Receives the global base-info response and drives the splash flow through the shared
 * SplashConfigLoader. onSuccess stores the token, random key and random vector from the UserToken.
 * onFinish saves fields of the BaseInfo passed in at construction into several SpUtils stores,
 * then takes one of three paths: a maintenance dialog, an open-screen ad shown by the activity, or
 * a message to the loader's handler to go to the main screen. The loader's hasOpenScreen,
 * mainPending and isMainLoaded flags are written here and read later by MainHandlerCallback.
 */
package app.callback;

import android.text.TextUtils;

import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.manager.AppStateManager;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.StringUtils;

import live.kotlin.code.entity.UserToken;

/**
 * 全局基础信息请求回调：保存 token 与基础配置，并决定维护提示、开屏或进入主界面。
 */
public final class BaseInfoCallback extends JsonCallback<UserToken> {

    public final SplashConfigLoader controller;

    public final BaseInfo info;

    public BaseInfoCallback(SplashConfigLoader controller, BaseInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void onFinish() {
        // Everything below uses the info given at construction, not the response body.
        super.onFinish();
        String shareUrl = info.getShareUrl();
        SpUtils.getInstance("share").putString("shareUrl", shareUrl);

        String domainUrl = info.getDomain();
        SpUtils.getInstance("domain").putString("domain", domainUrl);

        String domainTwoUrl = info.getDomainTwo();
        SpUtils.getInstance("domain").putString("domainTwo", domainTwoUrl);

        int gameStartOpen = info.getIsGameStart();
        SpUtils.getInstance("isGameStart").putInt("isGameStart", gameStartOpen);

        int cpStartOpen = info.getIsCpStart();
        SpUtils.getInstance("isCpStart").putInt("isCpStart", cpStartOpen);

        int cpButtonOpen = info.getIsCpButton();
        SpUtils.getInstance("isCpButton").putInt("isCpButton", cpButtonOpen);

        int withLotterySwitch = info.getWithLotterySwitch();
        // Stored as a boolean where 1 gives true and any other value false, in the same isCpButton
        // store as the button flag.
        SpUtils.getInstance("isCpButton").putBoolean("withLotterySwitch", withLotterySwitch == 1);

        boolean maintain = info.getMaintain();
        SplashConfigLoader c = controller;
        if (maintain) {
            // Kind 1 makes the dialog button finish the activity.
            c.showDialog(c.activity.getString(R.string.xtwhz), c.activity.getString(R.string.see),
                    new DialogDismissListener(c, 1));
        } else {
            String openScreen = info.getOpenScreen();//是否有开屏
            LogUtils2.logInfo("openScreen" + openScreen);
            // The text "null" is treated like an empty value, so it does not count as an open
            // screen.
            if (!StringUtils.isEmpty(openScreen) && !openScreen.equals("null")) {
                c.hasOpenScreen = true;
                // With mainPending false, the handler's open-screen branch will not start the main
                // screen until something sets it true.
                c.mainPending = false;
                c.openScreenPath = openScreen;
                c.openScreenUrl = info.getOpenScreenUrl();
                c.activity.showOpenScreen(openScreen, info.getOpenScreenUrl());
            } else {
                // Message 1 is sent with no delay, but only when tabs are present; with an empty
                // tab list nothing navigates from here.
                if (CommonApp.tabs.size() > 0) {
                    c.handler.sendEmptyMessageDelayed(1, 0);
                }
            }
            AppStateManager.init();
            c.isMainLoaded = true;
        }
    }

    @Override
    public void onSuccess(int code, String msg, UserToken bean) {
        try {
            String token = bean.getToken();
            // An empty token clears all saved user info, and the empty token is still written back
            // afterwards.
            if (TextUtils.isEmpty(token)) {
                SpUtils.getInstance("userinfo").clear();
            }
            UserManager.getInstance().randomKey = bean.getRandomKey();
            UserManager.getInstance().randomVector = bean.getRandomVector();
            SpUtils.getInstance("userinfo").putString("token", token);
        } catch (Exception e) {
            // Any exception, including one from a null bean, clears the saved user info.
            SpUtils.getInstance("userinfo").clear();
        }
    }
}
