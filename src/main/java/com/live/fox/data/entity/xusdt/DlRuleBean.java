/*
 * Public-field rule set: a list of commission levels, each with a minimum profit, an active count
 * and a double percent, plus an activeRecharge and five percentages kept as Strings.
 */
package com.live.fox.data.entity.xusdt;

import java.util.List;

public class DlRuleBean {
    public List<CommissionPercentListBean> commissionPercentList;
    public double activeRecharge;
    public String baseFeePercent;
    public String userBonusPercent;
    public String serviceFeePercent;
    public String parentFeePercent;
    public String grandFeePercent;

    public static class CommissionPercentListBean {
        public int commissionLevel;
        public double minProfit;
        public int activeNum;
        public double commissionPercent;
    }
}
