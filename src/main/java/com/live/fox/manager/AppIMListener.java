package com.live.fox.manager;

/** Hears the IM pushes: each is a JSON message, passed on with its protocol number. */
public interface AppIMListener {
    void onMessageReceived(int protocol, String message);
}
