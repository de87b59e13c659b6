package com.live.fox.data.entity;

/** A game of a game platform, as the home list's game row shows it. */
public class NewGamePlatformGameBean {
    private String gameId;
    private String name;
    private String icon;
    private String gamePlatform;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGamePlatform() {
        return gamePlatform;
    }
}
