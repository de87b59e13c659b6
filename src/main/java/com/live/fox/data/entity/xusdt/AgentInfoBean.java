/*
 * Public-field agent summary: a proxy id, commission and profit figures as doubles, and monthly
 * user counts as ints.
 */
package com.live.fox.data.entity.xusdt;

public class AgentInfoBean {
    public long proxyId;
    public double totalCommission;
    public double currentMonthCommission;
    public double currentMonthCompanyProfit;
    public double currentCommissionPercent;
    public int currentMonthActiveNum;
    public int currentMonthAddUserNum;
    public int currentMonthFirstRechargeNum;
    public int addTotalBelow;
}
