/*
 * Read-only withdrawal record: a card number, an anchor name, a cash amount as a double, an int
 * status and a creation time as a long.
 */
package com.live.fox.data.entity;

public class Withdraw {
    private String cardNo;
    private String anchorName;
    private double cash;
    private int status;
    private long gmtCreate;

    public String getCardNo() {
        return cardNo;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public double getCash() {
        return cash;
    }

    public int getStatus() {
        return status;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }
}
