/*
 * Read-only audience member that OnlineAudience extends with an order number; lacking setters,
 * each field stays at its Java default unless written directly.
 */
package com.live.fox.data.entity;

public class Audience {
    private long uid;
    private String nickname;
    private String avatar;
    private int level;
    private int roomHide;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public int getRoomHide() {
        return roomHide;
    }
}
