package com.live.fox.data.entity;

/** A game of the live room's game list: its picture, and the game whose address the room asks for. */
public class Game {
    private String image;
    private String gameId;

    public String getImage() {
        return image;
    }

    public String getGameId() {
        return gameId;
    }
}
