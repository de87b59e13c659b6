/*
 * Public-field play record with an id, raw and display names, lines, status and timestamps, plus
 * an isCheck flag that callers set directly.
 */
package com.live.fox.data.entity.xusdt;

public class CpBean {
    public int id;
    public String lottery;
    public String lotteryType;
    public String lotteryTypeShow;
    public String playName;
    public String playNameShow;
    public String method;
    public String methodShow;
    public String lines;
    public String type;
    public int status;
    public long createTime;
    public long updateTime;
    public boolean isCheck;
}
