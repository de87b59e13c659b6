/*
 * Profile and balance record of a user, made Serializable so an instance can be written whole
 * through Java serialization. Most private fields have getter and setter pairs that read or write
 * the field directly, without checks. follows, familyManager and proxyStatus have getters only,
 * while roomHide, chatHide and vipUid are public fields set directly.
 */
package com.live.fox.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes data serialized under the old shape fail to read back.
 */
public class User implements Serializable {
    public int roomHide;
    public int chatHide;
    /**
     * Boxed, so it is null when absent, and unboxing a null to int throws NullPointerException.
     */
    public Integer vipUid;
    /**
     * Also boxed, so getUid can return null; compare values with equals rather than ==, because
     * two Long objects with the same value need not be the same instance.
     */
    private Long uid;
    private String nickname;
    private String avatar;
    private String signature;
    private int sex;
    private int userLevel;
    private String phone;
    private double goldCoin;
    private double anchorCoin;
    private long userCoin;
    private int fans;
    private int follows;
    private boolean follow;
    private ArrayList<Integer> badgeList;
    private boolean familyManager;
    private int proxyStatus;
    private int showGid;
    private int auth;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(double goldCoin) {
        this.goldCoin = goldCoin;
    }

    public double getAnchorCoin() {
        return anchorCoin;
    }

    public void setAnchorCoin(double anchorCoin) {
        this.anchorCoin = anchorCoin;
    }

    public long getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(long userCoin) {
        this.userCoin = userCoin;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollows() {
        return follows;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this user; declaring the
     * field as ArrayList keeps it serializable.
     */
    public ArrayList<Integer> getBadgeList() {
        return badgeList;
    }

    public void setBadgeList(ArrayList<Integer> badgeList) {
        this.badgeList = badgeList;
    }

    public boolean isFamilyManager() {
        return familyManager;
    }

    public int getProxyStatus() {
        return proxyStatus;
    }

    public int getShowGid() {
        return showGid;
    }

    public void setShowGid(int showGid) {
        this.showGid = showGid;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }
}
