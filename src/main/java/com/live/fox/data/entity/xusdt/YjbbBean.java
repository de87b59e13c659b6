/*
 * Serializable, public-field report of commission figures: totals, fees with their percentages,
 * recharge and withdraw sums, user counts, an int status and a remark. Every field is a plain
 * stored value, so relations such as baseFee to baseFeePercent are not computed here.
 */
package com.live.fox.data.entity.xusdt;

import java.io.Serializable;

public class YjbbBean implements Serializable {
    public double commission;
    public double belowTotalFee;
    public double commissionPercent;
    public int activeNum;
    public int addUserNum;
    public double justifyNetWin;
    public double lastMonthBalance;
    public double netWin;
    public double companyProfit;
    public double platformFee;
    public double accountAdjustment;
    public double totalRecharge;
    public double totalWithdraw;
    public double totalBalance;
    public int firstRechargeNum;
    public double firstRechargeMoney;
    public double transferNextMonth;
    public double actualCommission;
    public int status;
    public String remark;
    public double bonusFeePercent;
    public double bonusFee;
    public double serviceFeePercent;
    public double serviceFee;
    public double baseFeePercent;
    public double baseFee;
    public double liveProfit;
}
