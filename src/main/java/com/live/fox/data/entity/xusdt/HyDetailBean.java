/*
 * Public-field member detail: uid, nickname, level, recharge and withdraw counts and amounts,
 * creation and last login times, and a proxyUrl.
 */
package com.live.fox.data.entity.xusdt;

public class HyDetailBean {
    public long uid;
    public String nickname;
    public int userLevel;
    public int rechargeNum;
    public double rechargeAmount;
    public int withdrawNum;
    public double withdrawAmount;
    public long gmtCreate;
    public long lastLoginTime;
    public String proxyUrl;
}
