/*
 * Read-only holder of share figures: a balance, two rebates, top-up and withdraw minimums, and a
 * share count. Nothing in the class assigns these fields, so each getter returns 0 unless the
 * instance is filled from outside the shown methods.
 */
package com.live.fox.data.entity;

public class ShareEntity {
    private double balance;
    private double investRebate;
    private double bindRebate;
    private double promotionTopupMin;
    private double promotionWithdrawMin;
    private int shareCount;

    public double getBalance() {
        return balance;
    }

    public double getInvestRebate() {
        return investRebate;
    }

    public double getBindRebate() {
        return bindRebate;
    }

    public double getPromotionTopupMin() {
        return promotionTopupMin;
    }

    public double getPromotionWithdrawMin() {
        return promotionWithdrawMin;
    }

    public int getShareCount() {
        return shareCount;
    }
}
