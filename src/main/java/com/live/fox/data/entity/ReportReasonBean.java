/*
 * Read-only pair of an int id and a nickName string, never assigned in this class.
 */
package com.live.fox.data.entity;

public class ReportReasonBean {
    private int id;
    private String nickName;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
