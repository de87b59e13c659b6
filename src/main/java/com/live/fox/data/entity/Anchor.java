/*
 * Holds a live anchor's profile and room state in a Serializable object, so the whole object can
 * go through standard Java serialization. Only some fields have both a getter and a setter. The
 * uid, preview and ad flags, ad jump URL, stream URL, online count, manager flag and lottery list
 * can only be read here. The signature, room type, price, pking and toy fields can only be
 * written.
 */
package com.live.fox.data.entity;

import java.io.Serializable;

public class Anchor implements Serializable {
    private long uid;
    private long anchorId;
    private long liveId;
    private String nickname;
    private String avatar;
    private String signature;
    private int type;
    private int roomType;
    /**
     * Kept as an int rather than a boolean, and getIsPreview returns it unchanged, so callers
     * compare the number themselves.
     */
    private int isPreview;
    private int isAd;
    private String adJumpUrl;
    private boolean follow;
    private int price;
    private boolean pking;
    private long rq;
    private int toy;
    private String pullStreamUrl;
    private int online;
    private boolean roomManager;
    /**
     * The getter returns this list reference as is, not a copy, so changes made through it alter
     * this anchor. It stays null until written, since no setter exists.
     */
    private java.util.List<LiveStartLotteryEntity> lotteryList;

    public long getUid() {
        return uid;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getIsPreview() {
        return isPreview;
    }

    public int getIsAd() {
        return isAd;
    }

    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPking(boolean pking) {
        this.pking = pking;
    }

    public void setRq(long rq) {
        this.rq = rq;
    }

    public void setToy(int toy) {
        this.toy = toy;
    }

    public String getPullStreamUrl() {
        return pullStreamUrl;
    }

    public int getOnline() {
        return online;
    }

    public boolean isRoomManager() {
        return roomManager;
    }

    public java.util.List<LiveStartLotteryEntity> getLotteryList() {
        return lotteryList;
    }

    /**
     * Returns the last value passed to setRq, or 0 if setRq was never called.
     */
    public long getRq() {
        return rq;
    }
}
