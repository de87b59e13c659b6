/*
 * Mutable query holder with a page number, a type and a time type; each is an int that stays 0
 * until its setter is called.
 */
package com.live.fox.data.entity;

public class UserAssetRecord {
    private int page;
    private int type;
    private int timeType;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
