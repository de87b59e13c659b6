/*
 * Read-only pair of a message and an activity detail string, never assigned in this class.
 */
package com.live.fox.data.entity;

public class HongdongBean {
    private String msg;
    private String activityDetail;

    public String getMsg() {
        return msg;
    }

    public String getActivityDetail() {
        return activityDetail;
    }
}
