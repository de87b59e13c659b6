// Stands in for Tencent IM's V2TIMManager (imsdk needs its native library, which can't load on the
// JVM): a small in-process message service. A user logs in, joins and quits groups, and receive() is
// where an incoming message enters: a group message reaches the listeners only while its group is
// joined, a C2C one while a user is logged in. Results and messages are delivered on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    private static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<V2TIMSimpleMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> joinedGroups = new HashSet<>();
    private int sdkAppID;
    private String loginUser;
    private long lastMsgID;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean initSDK(int sdkAppID) {
        this.sdkAppID = sdkAppID;
        return true;
    }

    public synchronized void login(String userID, V2TIMCallback callback) {
        if (sdkAppID == 0) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (!userID.equals(loginUser)) joinedGroups.clear();
        loginUser = userID;
        mainHandler.post(callback::onSuccess);
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        joinedGroups.add(groupID);
        mainHandler.post(callback::onSuccess);
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        joinedGroups.remove(groupID);
        mainHandler.post(callback::onSuccess);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        listeners.add(listener);
    }

    /** An incoming message: for the group groupID, or (groupID null) a C2C message to the logged-in user. */
    public synchronized void receive(String groupID, String senderID, String text) {
        if (loginUser == null || groupID != null && !joinedGroups.contains(groupID)) return;
        String msgID = String.valueOf(++lastMsgID);
        mainHandler.post(() -> {
            for (V2TIMSimpleMsgListener listener : listeners) {
                if (groupID == null) listener.onRecvC2CTextMessage(msgID, senderID, text);
                else listener.onRecvGroupTextMessage(msgID, groupID, senderID, text);
            }
        });
    }

    private void fail(V2TIMCallback callback, int code, String desc) {
        mainHandler.post(() -> callback.onError(code, desc));
    }
}
