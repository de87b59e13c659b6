/*
 * Serializable, read-only ranking entry combining a profile, several levels, a rank value and
 * live-room state. No setter exists, so instances carry only what their fields were filled with.
 */
package com.live.fox.data.entity;

import java.io.Serializable;

public class Rank implements Serializable {
    /**
     * uid, anchorId and liveId are separate longs; an entry can carry any subset of them, with the
     * others left at 0.
     */
    private long uid;
    private long anchorId;
    private long liveId;
    private String nickname;
    private String avatar;
    private String signature;
    private int sex;
    private int userLevel;
    private int anchorLevel;
    private int rankObjectLevel;
    /**
     * rankValue is a long, so it holds totals beyond the int range.
     */
    private long rankValue;
    /**
     * rankHidden is an int flag rather than a boolean; an unset value reads as 0.
     */
    private int rankHidden;
    private int type;
    private int price;
    private boolean pking;
    private long rq;
    private int toy;
    private boolean follow;

    public long getUid() {
        return uid;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getRankObjectLevel() {
        return rankObjectLevel;
    }

    public long getRankValue() {
        return rankValue;
    }

    public int getRankHidden() {
        return rankHidden;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public boolean isPking() {
        return pking;
    }

    public long getRq() {
        return rq;
    }

    public int getToy() {
        return toy;
    }

    public boolean isFollow() {
        return follow;
    }
}
