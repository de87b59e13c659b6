/*
 * Public-field bet record: nickname, expect, bet amount, creation time and award status.
 */
package com.live.fox.data.entity.xusdt;

public class CpTzjlBean {
    public String nickName;
    public String expect;
    public double betAmount;
    public long createTime;
    public int awardStatus;
}
