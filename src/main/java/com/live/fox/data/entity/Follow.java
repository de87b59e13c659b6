/*
 * Read-only user summary with one mutable follow flag, which setFollow can flip in place while the
 * id, nickname, avatar and level stay as they were.
 */
package com.live.fox.data.entity;

public class Follow {
    private long uid;
    private String nickname;
    private String avatar;
    private int userLevel;
    private boolean follow;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
