// Stands in for Tencent IM's V2TIMManager (imsdk needs its native library, which can't load on the
// JVM): a small in-process message service. A user logs in, joins and quits groups, and receive() is
// where an incoming message enters: a group message reaches the listeners only while its group is
// joined, a C2C one while a user is logged in. Results and messages are delivered on the main thread.
// The messages come from the stand-in server (the setting fox.server), which relays them: once a user
// is logged in, its pushes are fetched from there.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
    private Thread relay;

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
        startRelay();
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

    /** Fetches the logged-in user's messages from the server's relay: those that come in after the login. */
    private void startRelay() {
        String server = System.getProperty("fox.server");
        if (relay != null || server == null) return;
        relay = new Thread(() -> {
            long seq = 0;
            boolean caughtUp = false;
            while (true) {
                try {
                    String user;
                    synchronized (this) {
                        user = loginUser;
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(server + "/im/poll?userID=" + user + "&after=" + seq).openConnection();
                    String body;
                    try (InputStream in = c.getInputStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    JSONArray messages = new JSONObject(body).getJSONArray("data");
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject m = messages.getJSONObject(i);
                        seq = Math.max(seq, m.getLong("seq"));
                        if (caughtUp) receive(m.isNull("groupID") ? null : m.getString("groupID"), m.getString("senderID"), m.getString("text"));
                    }
                    caughtUp = true;
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "im-relay");
        relay.setDaemon(true);
        relay.start();
    }

    private void fail(V2TIMCallback callback, int code, String desc) {
        mainHandler.post(() -> callback.onError(code, desc));
    }
}
