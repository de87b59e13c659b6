/*
 * Per-uid totals of recharge, withdraw and bet amounts, stored as doubles.
 */
package com.live.fox.data.entity.xusdt;

public class HybbBean {
    public long uid;
    public double rechargeAmount;
    public double withdrawAmount;
    public double betAmount;
}
