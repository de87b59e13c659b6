/*
 * Record of int-coded values in which type and the three switches rankHide, chatHide and roomHide
 * have setters, so these four can be changed in place while the others stay read-only.
 */
package com.live.fox.data.entity;

public class Noble {
    private int vipUid;
    private int levelId;
    private int status;
    private int type;
    private int group;
    /**
     * endTime is stored as a long; no expiry check against the current time is made in this class.
     */
    private long endTime;
    private int rankHide;
    /**
     * The hide switches are ints rather than booleans, so a caller compares against specific
     * values; unset they read as 0.
     */
    private int chatHide;
    private int roomHide;

    public int getVipUid() {
        return vipUid;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroup() {
        return group;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRankHide() {
        return rankHide;
    }

    public void setRankHide(int rankHide) {
        this.rankHide = rankHide;
    }

    public int getChatHide() {
        return chatHide;
    }

    public void setChatHide(int chatHide) {
        this.chatHide = chatHide;
    }

    public int getRoomHide() {
        return roomHide;
    }

    public void setRoomHide(int roomHide) {
        this.roomHide = roomHide;
    }
}
