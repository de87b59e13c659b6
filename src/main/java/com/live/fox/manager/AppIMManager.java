/*
 * Wraps V2TIMManager for the app. init must run first with a numeric app id; then connectIM logs
 * in as the current user, while loginGroup and loginOutGroup join and quit groups, with their
 * results only logged. addIMMessageListener hooks one SDK listener that sends every C2C and group
 * text to dispatch, which reads the protocol number and hands the message to each registered
 * AppIMListener.
 */
package com.live.fox.manager;

import com.apkfuns.logutils.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's IM connection: the signed-in user's login, the chat groups (live and lottery rooms) it
 * joins and leaves, and the pushes it hears. A push is a JSON message whose "protocol" number says
 * what it carries; every registered listener gets each one.
 */
public final class AppIMManager {
    private static final AppIMManager INSTANCE = new AppIMManager();

    /**
     * Copy-on-write, so dispatch iterates a snapshot and a listener may add or remove listeners
     * while a message is being delivered.
     */
    private final List<AppIMListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guards addIMMessageListener so the SDK listener is added at most once.
     */
    private boolean listening;

    public static void init(String sdkAppId) {
        // Integer.parseInt throws NumberFormatException if the id is not a decimal int.
        V2TIMManager.getInstance().initSDK(Integer.parseInt(sdkAppId));
    }

    public static AppIMManager ins() {
        return INSTANCE;
    }

    public void connectIM(V2TIMCallback callback) {
        // The IM user id is the current user's uid as a decimal string.
        V2TIMManager.getInstance().login(String.valueOf(UserManager.getInstance().getUser().getUid()), callback);
    }

    public void loginGroup(String groupId, String message) {
        V2TIMManager.getInstance().joinGroup(groupId, message, logged("join group " + groupId));
    }

    public void loginOutGroup(String groupId) {
        V2TIMManager.getInstance().quitGroup(groupId, logged("quit group " + groupId));
    }

    public synchronized void addIMMessageListener() {
        if (listening) return;
        listening = true;
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CTextMessage(String msgID, String senderID, String text) {
                dispatch(text);
            }

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, String senderID, String text) {
                dispatch(text);
            }
        });
    }

    public void addMessageListener(AppIMListener listener) {
        // contains uses equals, so adding the same listener twice still delivers each message to
        // it once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageReceivedListener(AppIMListener listener) {
        listeners.remove(listener);
    }

    private void dispatch(String message) {
        int protocol;
        try {
            // Only messages that parse as a JSON object with a protocol readable as an int go on;
            // for example, {"protocol":12,...} reaches each listener as (12, the whole text).
            protocol = new JSONObject(message).getInt("protocol");
        } catch (JSONException e) {
            LogUtils.e("IM-> message without protocol: " + message);
            return;
        }
        for (AppIMListener listener : listeners) listener.onMessageReceived(protocol, message);
    }

    private static V2TIMCallback logged(String action) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("IM-> " + action + ": success");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("IM-> " + action + ": error " + code + " " + desc);
            }
        };
    }
}
