/*
 * Read-only anchor summary of uid, nickname, image and start status; without setters, fields keep
 * Java defaults unless written directly.
 */
package com.live.fox.data.entity;

public class AnchorLiveBean {
    private long uid;
    private String nickName;
    private String img;
    private int startStatus;

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImg() {
        return img;
    }

    public int getStartStatus() {
        return startStatus;
    }
}
