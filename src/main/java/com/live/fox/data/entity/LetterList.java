/*
 * Mutable summary of one conversation: the other user's profile, the last content and time, and an
 * unread count. Every field has a getter and a setter, so a summary can be updated in place rather
 * than replaced.
 */
package com.live.fox.data.entity;

public class LetterList {
    private long otherUid;
    private long loginUid;
    private String nickname;
    private String avatar;
    /**
     * sex and userLevel are plain ints; unset values read as 0.
     */
    private int sex;
    private int userLevel;
    private String content;
    /**
     * timestamp is stored as given; no unit or ordering is enforced in this class.
     */
    private long timestamp;
    /**
     * setUnReadCount stores any int, including negative values; no bound is checked here.
     */
    private int unReadCount;

    public long getOtherUid() {
        return otherUid;
    }

    public void setOtherUid(long otherUid) {
        this.otherUid = otherUid;
    }

    public long getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(long loginUid) {
        this.loginUid = loginUid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
