/*
 * Handler.Callback that dispatches on kind. Kind 0 serves the splash loader, kind 1 starts the
 * home fragment's lazy data load, and any other kind forwards to the live room activity. Returning
 * true stops the Handler's own handleMessage; kind 0 and the default return false, so it still
 * runs.
 */
package app.callback;

import android.os.Handler;
import android.os.Message;

import app.home.HomeHolder;

import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.utils.LogUtils2;

import live.kotlin.code.ui.main.CommonMainNew;

/**
 * {@code Handler.Callback} 实现，按 kind 分发：闪屏跳主界面、首页懒加载、直播间处理。
 */
public final class MainHandlerCallback implements Handler.Callback {

    private static final int KIND_SPLASH_SKIP_MAIN = 0;
    private static final int KIND_HOME_TOP_UPDATE = 1;

    public final int kind;
    public final Object target;

    public MainHandlerCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case KIND_SPLASH_SKIP_MAIN: {
                SplashConfigLoader l = (SplashConfigLoader) target;
                // Only message 1, as sent by BaseInfoCallback, navigates. The main screen starts
                // when no open screen was found, or when an open screen exists and mainPending is
                // true; both cases need a non-null activity.
                if (msg.what == 1) {
                    LogUtils2.log("跳主界面");
                    if (!l.hasOpenScreen && l.activity != null) {
                        CommonMainNew.start(l.activity);
                        l.activity.finish();
                    }
                    if (l.hasOpenScreen && l.mainPending && l.activity != null) {
                        CommonMainNew.start(l.activity);
                        l.activity.finish();
                    }
                }
                return false;
            }
            case KIND_HOME_TOP_UPDATE: {
                HomeHolder h = (HomeHolder) target;
                h.host.fragment.initLazyData();
                return true;
            }
            default: {
                PlayLiveActivity a = (PlayLiveActivity) target;
                a.onDelayedMessage();
                return false;
            }
        }
    }
}
