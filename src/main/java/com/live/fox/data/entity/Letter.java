/*
 * Entry for a multi-type list of the chad adapter library: getItemType returns the layout field,
 * so the list picks a view type from whatever layout was set. Every field except statua has a
 * setter, so one object can be built up field by field before it is shown.
 */
package com.live.fox.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Letter implements MultiItemEntity {
    private int letterId;
    private int type;
    private long sendUid;
    private long otherUid;
    private String nickname;
    private String avatar;
    private int sex;
    private int userLevel;
    private String content;
    private long timestamp;
    /**
     * statua has no setter, so objects built through the setters keep 0 here.
     */
    private int statua;
    /**
     * layout is the value getItemType reports; unset it reads as 0, so each entry needs it set to
     * the intended view type before it is added to a list.
     */
    private int layout;

    @Override
    public int getItemType() {
        return layout;
    }

    public int getLetterId() {
        return letterId;
    }

    public void setLetterId(int letterId) {
        this.letterId = letterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSendUid() {
        return sendUid;
    }

    public void setSendUid(long sendUid) {
        this.sendUid = sendUid;
    }

    public long getOtherUid() {
        return otherUid;
    }

    public void setOtherUid(long otherUid) {
        this.otherUid = otherUid;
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

    public int getStatua() {
        return statua;
    }

    public int getLayout() {
        return layout;
    }

    /**
     * Changing layout after the item is in a list changes its reported view type; the list has to
     * be notified of the change before it takes effect on screen.
     */
    public void setLayout(int layout) {
        this.layout = layout;
    }
}
