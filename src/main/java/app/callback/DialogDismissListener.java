/*
 * Dialog button listener for the splash loader that acts on kind and ignores which button was
 * pressed. Kind 0 requests the config again, kind 1 finishes the activity, and any other value
 * logs and then finishes.
 */
package app.callback;

import android.content.DialogInterface;

import com.live.fox.utils.LogUtils2;

/**
 * SplashConfigLoader 的对话框按钮监听：kind 0 重新请求配置，kind 1 关闭页面，其余记录日志后关闭页面。
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    static final int KIND_RETRY_CONFIG = 0;
    static final int KIND_FINISH = 1;

    public final int kind;
    public final SplashConfigLoader controller;

    public DialogDismissListener(SplashConfigLoader controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case KIND_RETRY_CONFIG:
                controller.requestConfig();
                return;
            case KIND_FINISH:
                controller.activity.finish();
                return;
            // Unknown kinds behave like KIND_FINISH except for the log line.
            default:
                LogUtils2.log("Dialog finish");
                controller.activity.finish();
                return;
        }
    }
}
