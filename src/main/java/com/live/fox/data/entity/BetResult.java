/*
 * Serializable, read-only record of one bet and its outcome. The nested PlayNumReq carries a
 * number string and is itself Serializable, so serializing a BetResult also serializes its
 * playNumReq.
 */
package com.live.fox.data.entity;

import java.io.Serializable;
import java.util.List;

public class BetResult implements Serializable {
    private String lotteryName;
    private String nickName;
    private String expect;
    private double betAmount;
    private int times;
    private long createTime;
    /**
     * A boxed Long unlike createTime, so it can be null, and unboxing a null value into a long
     * throws NullPointerException.
     */
    private Long updateTime;
    private PlayNumReq playNumReq;
    private int awardStatus;
    private double realProfitAmount;
    private int payMethd;
    /**
     * resultList may be null; the getter returns the stored list without copying it.
     */
    private List<Integer> resultList;

    public String getLotteryName() {
        return lotteryName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getExpect() {
        return expect;
    }

    public double getBetAmount() {
        return betAmount;
    }

    public int getTimes() {
        return times;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public PlayNumReq getPlayNumReq() {
        return playNumReq;
    }

    public int getAwardStatus() {
        return awardStatus;
    }

    public double getRealProfitAmount() {
        return realProfitAmount;
    }

    public int getPayMethd() {
        return payMethd;
    }

    public List<Integer> getResultList() {
        return resultList;
    }

    /**
     * Must implement Serializable as well, otherwise serializing a BetResult that holds a
     * PlayNumReq fails with NotSerializableException.
     */
    public static class PlayNumReq implements Serializable {
        private String num;

        public String getNum() {
            return num;
        }
    }
}
