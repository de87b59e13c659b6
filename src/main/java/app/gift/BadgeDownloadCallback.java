/*
 * Logs badge file download results; errors go to the base callback first, while onFinish only logs
 * and does not call the base method.
 */
package app.gift;

import app.bank.DownloadCallback;

import com.live.fox.utils.LogUtils2;

public final class BadgeDownloadCallback extends DownloadCallback {
    public BadgeDownloadCallback(String path) {
        super(path);
    }

    @Override
    public void onError(String e) {
        super.onError(e);
        LogUtils2.log("Badges File 下载失败" + e);
    }

    @Override
    public void onFinish(String file, boolean handBack) {
        LogUtils2.log("Badges File 下载成功" + file);
    }
}
