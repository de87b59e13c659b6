/*
 * Reacts to a web-load result reported for a GameWebDialog. When the status is 666 and the dialog
 * has a listener, it dismisses the listener's dialog. For a logged-in user it then posts a kickout
 * request, and the response goes to a GameDismissCallback built on that same listener. Every other
 * status is only logged.
 */
package app.dialog;

import app.web.WebLoadBridge;
import com.live.fox.common.GameDialogListener;
import com.live.fox.common.GameDismissCallback;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.LogUtils2;
import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

public final class KickOutCallback implements WebLoadBridge.ResultListener {

    public final GameWebDialog host;

    public KickOutCallback(final GameWebDialog dialog) {
        this.host = dialog;
    }

    @Override
    public final void onResult(int status, String message) {
        LogUtils2.log("isLoadFinish，" + status + "，" + message);
        if (status == 666) {
            if (host.listener != null) {

                // host.listener is held loosely typed, so it must actually be a GameDialogListener
                // or this cast fails.
                GameDialogListener listener = (GameDialogListener) host.listener;

                listener.dialog.dismiss();

                User user = UserManager.getInstance().getUser();
                // With no current user the dialog is still dismissed, but no kickout request is
                // sent.
                if (user != null) {
                    final String uid = String.valueOf(user.getUid());
                    final String text = "退出";
                    final int type = 1;
                    final boolean isKickAll = false;
                    String url = UrlBuilder.build(new StringBuilder(), "/pay-client/kickout");

                    GameDismissCallback callback = new GameDismissCallback(listener);

                    HashMap<String, Object> params = HttpRequestHelper.buildParams();
                    params.put("kickAll", isKickAll);
                    params.put("text", text);
                    params.put("type", type);
                    params.put("uid", uid);

                    HttpRequestHelper.postJson("", url, params, callback);
                }
            }
        }
    }
}
