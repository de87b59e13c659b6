/*
 * Read-only pair of a forward URL and a game platform string; nothing in this class assigns
 * either.
 */
package com.live.fox.data.entity;

public class NewGameStartBean {
    private String forwardUrl;
    private String gamePlatform;

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getGamePlatform() {
        return gamePlatform;
    }
}
