/*
 * Read-only summary of month day and time counts, a week profit and a list of ZbjlBean.JsonsBean
 * entries; the list is returned without copying and may be null.
 */
package com.live.fox.data.entity;

import java.util.List;

public class LiveRecord {
    private int monthDays;
    private int monthTimes;
    private double weekProfit;
    private List<ZbjlBean.JsonsBean> liveRecordList;

    public int getMonthDays() {
        return monthDays;
    }

    public int getMonthTimes() {
        return monthTimes;
    }

    public double getWeekProfit() {
        return weekProfit;
    }

    public List<ZbjlBean.JsonsBean> getLiveRecordList() {
        return liveRecordList;
    }
}
