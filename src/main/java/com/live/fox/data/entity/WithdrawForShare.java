/*
 * Read-only withdrawal record holding a card number, a long amount and goldCoin, an int type and
 * status, and an update time; unlike Withdraw, its amounts are whole numbers.
 */
package com.live.fox.data.entity;

public class WithdrawForShare {
    private String cardNo;
    private long amount;
    private long goldCoin;
    private int type;
    private int status;
    private long updateTime;

    public String getCardNo() {
        return cardNo;
    }

    public long getAmount() {
        return amount;
    }

    public long getGoldCoin() {
        return goldCoin;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
