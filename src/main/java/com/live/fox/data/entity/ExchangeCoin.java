/*
 * Read-only record of an exchange: an anchor coin amount, the resulting coin amount and a creation
 * time, all held as long values.
 */
package com.live.fox.data.entity;

public class ExchangeCoin {
    private long anchorCoin;
    private long resultCoin;
    private long createTime;

    public long getAnchorCoin() {
        return anchorCoin;
    }

    public long getResultCoin() {
        return resultCoin;
    }

    public long getCreateTime() {
        return createTime;
    }
}
