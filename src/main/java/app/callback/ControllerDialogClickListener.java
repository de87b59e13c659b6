/*
 * Dialog button listener for the splash loader that acts on kind, not on which button was pressed.
 * Kind 0 finishes the splash activity, and every other kind calls loadDomainFile on the loader.
 */
package app.callback;

import android.content.DialogInterface;

/**
 * SplashConfigLoader 的对话框按钮监听：kind 0 关闭页面，其余加载域名文件。
 */
public final class ControllerDialogClickListener implements DialogInterface.OnClickListener {

    static final int KIND_FINISH = 0;

    public final int kind;
    public final SplashConfigLoader controller;

    public ControllerDialogClickListener(SplashConfigLoader controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case KIND_FINISH:
                controller.activity.finish();
                return;
            default:
                controller.loadDomainFile();
                return;
        }
    }
}
